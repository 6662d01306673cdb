/*
 * Reply holder whose code, msg and data are all plain strings, with getters, setters and a quoted
 * toString.
 */
package com.obdedor.xingyikao.entity;

/**
 * Reply whose data, when there is one, is a single string.
 */
public class BaseDataString {
    String code;
    String msg;
    /**
     * Because this is a String, a reply whose data is an object or an array cannot be held here,
     * and Gson throws on such input rather than converting it.
     */
    String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The quotes make a null show as data='null', which looks the same as the literal text
        // "null".
        return "BaseDataString{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
