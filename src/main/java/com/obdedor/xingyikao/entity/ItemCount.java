/*
 * Holds the counter reply as code, msg and an ItemCountData value, with accessors and a toString.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;

/**
 * Reply of the counters on the my page. Serializable because LoginInfo saves it.
 */
public class ItemCount implements Serializable {
    String code;
    String msg;
    /**
     * Serializing this object also writes the object held here, so that object must be
     * serializable at run time.
     */
    ItemCountData data;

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

    public ItemCountData getData() {
        return data;
    }

    public void setData(ItemCountData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The data part is printed through its own toString.
        return "ItemCount{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
