/*
 * Groups two lists of consumption records, one of expert entries and one of normal entries, with
 * accessors and a toString.
 */
package com.obdedor.xingyikao.entity;

import java.util.List;

public class ConsumRecordData {
    List<ConsumRecordExpertData> zhuan;
    List<ConsumRecordNormalData> pu;

    @Override
    public String toString() {
        // List.toString calls each element's toString, so this prints every nested record; a null
        // list prints as null.
        return "ConsumRecordData{" +
                "zhuan=" + zhuan +
                ", pu=" + pu +
                '}';
    }

    public List<ConsumRecordExpertData> getZhuan() {
        return zhuan;
    }

    public void setZhuan(List<ConsumRecordExpertData> zhuan) {
        this.zhuan = zhuan;
    }

    public List<ConsumRecordNormalData> getPu() {
        return pu;
    }

    public void setPu(List<ConsumRecordNormalData> pu) {
        this.pu = pu;
    }
}
