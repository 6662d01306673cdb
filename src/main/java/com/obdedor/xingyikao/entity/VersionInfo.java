package com.obdedor.xingyikao.entity;

/**
 * Reply of the version check; data holds one download address per store.
 */
public class VersionInfo {
    String code;
    String msg;
    VersionInfoData data;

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

    public VersionInfoData getData() {
        return data;
    }

    public void setData(VersionInfoData data) {
        this.data = data;
    }
}
