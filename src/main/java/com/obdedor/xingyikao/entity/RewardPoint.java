/*
 * Holds the reply for the point balance and rate as code, msg and a RewardPointData value.
 */
package com.obdedor.xingyikao.entity;

/**
 * Reply of the point balance and exchange rate.
 */
public class RewardPoint {
    String code;
    String msg;
    /**
     * Null until set.
     */
    RewardPointData data;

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

    public RewardPointData getData() {
        return data;
    }

    public void setData(RewardPointData data) {
        this.data = data;
    }
}
