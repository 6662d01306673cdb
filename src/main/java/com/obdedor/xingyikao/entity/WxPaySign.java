/*
 * Plain holder of the seven WeChat Pay values as strings, each with a getter and setter and no
 * checking or conversion. Nothing gives them a default, so each stays null until it is set.
 */
package com.obdedor.xingyikao.entity;

/**
 * WeChat Pay parameters copied from the pay reply; package1 holds the key package.
 */
public class WxPaySign {
    String appid;
    String partnerid;
    String prepayid;
    /**
     * A field cannot be named package, because that word is reserved in Java.
     */
    String package1;
    String noncestr;
    /**
     * Kept as text and never parsed, so its format is whatever the setter received.
     */
    String timestamp;
    String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackage1() {
        return package1;
    }

    public void setPackage1(String package1) {
        this.package1 = package1;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
