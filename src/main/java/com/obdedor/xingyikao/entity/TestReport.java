/*
 * Holds one page of test-report rows with the reply's code and msg; all three stay null until set.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the test reports, one page. Serializable because LoginInfo saves it.
 */
public class TestReport implements Serializable {
    String code;
    String msg;
    /**
     * Serializing this object also needs the list object and each TestReportData in it to be
     * serializable.
     */
    List<TestReportData> data;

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

    public List<TestReportData> getData() {
        return data;
    }

    public void setData(List<TestReportData> data) {
        this.data = data;
    }
}
