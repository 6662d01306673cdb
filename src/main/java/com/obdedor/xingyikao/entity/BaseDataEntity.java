/*
 * Generic reply holder of code, msg and an untyped data value, with getters, setters and a
 * toString that prints all three.
 */
package com.obdedor.xingyikao.entity;

/**
 * Reply whose data is never read.
 */
public class BaseDataEntity {
    String code;
    String msg;
    /**
     * Typed as Object, so callers must check and cast whatever is stored. When Gson fills it
     * without a target type, a JSON object arrives as a map and a number as a Double.
     */
    Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseDataEntity{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
