// Stand-in for the Baidu location SDK's BDLocation: a plain holder of one fix's type and
// administrative names, read through the getters the app calls.
package com.baidu.location;

public class BDLocation {
    private int locType;
    private String province;
    private String city;
    private String district;

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", province=" + province + ", city=" + city
                + ", district=" + district + "}";
    }
}
