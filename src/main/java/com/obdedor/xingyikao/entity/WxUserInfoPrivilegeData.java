/*
 * Wraps one text value, ok, with a getter and setter only.
 */
package com.obdedor.xingyikao.entity;

public class WxUserInfoPrivilegeData {
    String  ok;

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }
}
