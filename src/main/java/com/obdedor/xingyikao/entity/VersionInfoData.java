/*
 * Holds six text values, one per named field, each behind a plain getter and setter, and prints
 * all six through toString. No field has a default, so any value not set reads back as null.
 * Nothing here chooses between the fields, so a caller must pick which getter to read.
 */
package com.obdedor.xingyikao.entity;

public class VersionInfoData {
    String huawei;
    String xiaomi;
    String oppo;
    String vivo;
    String meizu;
    String xianxia;

    public String getHuawei() {
        return huawei;
    }

    public void setHuawei(String huawei) {
        this.huawei = huawei;
    }

    public String getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(String xiaomi) {
        this.xiaomi = xiaomi;
    }

    public String getOppo() {
        return oppo;
    }

    public void setOppo(String oppo) {
        this.oppo = oppo;
    }

    public String getVivo() {
        return vivo;
    }

    public void setVivo(String vivo) {
        this.vivo = vivo;
    }

    public String getMeizu() {
        return meizu;
    }

    public void setMeizu(String meizu) {
        this.meizu = meizu;
    }

    public String getXianxia() {
        return xianxia;
    }

    public void setXianxia(String xianxia) {
        this.xianxia = xianxia;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, with unset ones shown as 'null' inside quotes.
        return "VersionInfoData{" +
                "huawei='" + huawei + '\'' +
                ", xiaomi='" + xiaomi + '\'' +
                ", oppo='" + oppo + '\'' +
                ", vivo='" + vivo + '\'' +
                ", meizu='" + meizu + '\'' +
                ", xianxia='" + xianxia + '\'' +
                '}';
    }
}
