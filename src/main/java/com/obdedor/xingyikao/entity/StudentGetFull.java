/*
 * Holds the reply listing the parent's students as code, msg and a list of StudentGet rows.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the parent's students. Serializable because LoginInfo saves it.
 */
public class StudentGetFull implements Serializable {
    String code;
    String msg;
    /**
     * Each row is itself Serializable, but the list object must also be serializable at run time
     * for this class to be saved.
     */
    List<StudentGet> data;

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

    public List<StudentGet> getData() {
        return data;
    }

    public void setData(List<StudentGet> data) {
        this.data = data;
    }
}
