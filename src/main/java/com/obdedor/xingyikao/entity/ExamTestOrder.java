package com.obdedor.xingyikao.entity;

/**
 * Reply of a new exam order; data is the order to pay.
 */
public class ExamTestOrder {
    String code;
    String msg;
    ExamTestOrderData data;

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

    public ExamTestOrderData getData() {
        return data;
    }

    public void setData(ExamTestOrderData data) {
        this.data = data;
    }
}
