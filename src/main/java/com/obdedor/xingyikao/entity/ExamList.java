/*
 * Holds the exam list reply as code, msg and a list of ExamListData rows, with plain accessors.
 */
package com.obdedor.xingyikao.entity;

import java.util.List;

/**
 * Reply of the exam list of one category.
 */
public class ExamList {
    String code;
    String msg;
    /**
     * Null until set, so check for null as well as for an empty list.
     */
    List<ExamListData> data;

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

    public List<ExamListData> getData() {
        return data;
    }

    public void setData(List<ExamListData> data) {
        this.data = data;
    }
}
