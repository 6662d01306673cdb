/*
 * Wraps a single text field named the same as the lower-case class; toString prints it quoted,
 * with null shown as 'null'.
 */
package com.obdedor.xingyikao.entity;

public class zhuanid {
    String zhuanid;

    public String getZhuanid() {
        return zhuanid;
    }

    public void setZhuanid(String zhuanid) {
        this.zhuanid = zhuanid;
    }

    @Override
    public String toString() {
        return "zhuanid{" +
                "zhuanid='" + zhuanid + '\'' +
                '}';
    }
}
