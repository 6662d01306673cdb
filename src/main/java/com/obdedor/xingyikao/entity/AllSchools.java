/*
 * Holds the schools reply as code, msg and a list of AllSchoolsData rows, each with a getter and
 * setter.
 */
package com.obdedor.xingyikao.entity;

import java.util.List;

/**
 * Reply with the schools a student can be bound to.
 */
public class AllSchools {
    String code;
    String msg;
    List<AllSchoolsData> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<AllSchoolsData> getData() {
        return data;
    }

    public void setData(List<AllSchoolsData> data) {
        this.data = data;
    }
}
