/*
 * Holds the order list reply as code, msg and a list of OrderListData rows, and is serializable.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the order list. Serializable because LoginInfo saves it.
 */
public class OrderLIst implements Serializable {
    String code;
    String msg;
    /**
     * Serializing this object also writes the list and each row in it, so both must be
     * serializable at run time.
     */
    List<OrderListData> data;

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

    public List<OrderListData> getData() {
        return data;
    }

    public void setData(List<OrderListData> data) {
        this.data = data;
    }
}
