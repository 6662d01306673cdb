/*
 * Plain serializable holder of the province, city and district strings, with accessors and a
 * toString.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;

/**
 * Where the device is, saved to the file position for the weather.
 */
public class Location implements Serializable {
    /**
     * All three fields are null until set, and toString prints a missing one as 'null'.
     */
    String province;
    String city;
    String district;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public String toString() {
        // Each part is quoted, so an empty value shows as '' and a null one as 'null'.
        return "Location{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
