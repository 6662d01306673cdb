package com.obdedor.xingyikao.entity.zhuanlist;

import java.util.List;

/**
 * Reply of the expert list, one page; later pages are appended to data.
 */
public class ZhuanLists {
    String code;
    String msg;
    List<ListData> data;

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

    public List<ListData> getData() {
        return data;
    }

    public void setData(List<ListData> data) {
        this.data = data;
    }
}
