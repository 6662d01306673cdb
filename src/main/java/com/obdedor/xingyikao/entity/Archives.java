package com.obdedor.xingyikao.entity;

import java.util.List;

/**
 * Reply of the certificate list: code and msg with one row per certificate.
 */
public class Archives {
    String code;
    String msg;
    List<ArchivesData> data;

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

    public List<ArchivesData> getData() {
        return data;
    }

    public void setData(List<ArchivesData> data) {
        this.data = data;
    }
}
