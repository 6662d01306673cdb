package com.obdedor.xingyikao.entity;

import java.util.List;

/**
 * Reply of the consumption records, one page of rows; later pages are appended to data.
 */
public class ConsumRecord {
    String code;
    String msg;
    List<ConsumRecordNormalData> data;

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

    public List<ConsumRecordNormalData> getData() {
        return data;
    }

    public void setData(List<ConsumRecordNormalData> data) {
        this.data = data;
    }
}
