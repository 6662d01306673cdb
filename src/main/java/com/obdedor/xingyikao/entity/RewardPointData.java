/*
 * Pairs two text values, integral and huilv, with plain accessors and a toString; any arithmetic
 * that combines them needs the caller to parse both strings first.
 */
package com.obdedor.xingyikao.entity;

public class RewardPointData {
    String integral;
    String huilv;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getHuilv() {
        return huilv;
    }

    public void setHuilv(String huilv) {
        this.huilv = huilv;
    }

    @Override
    public String toString() {
        return "RewardPointData{" +
                "integral='" + integral + '\'' +
                ", huilv='" + huilv + '\'' +
                '}';
    }
}
