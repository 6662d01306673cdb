package com.obdedor.xingyikao.entity;

import java.util.List;

/**
 * Reply of the points history, one page; later pages are appended to data.
 */
public class RewardList {
    String code;
    String msg;
    List<RewardListData> data;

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

    public List<RewardListData> getData() {
        return data;
    }

    public void setData(List<RewardListData> data) {
        this.data = data;
    }
}
