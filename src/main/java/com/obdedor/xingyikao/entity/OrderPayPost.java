/*
 * Collects seven text values for a payment request (orderNum, payType, pay_money and four more)
 * behind plain accessors, with a toString for logging.
 */
package com.obdedor.xingyikao.entity;

public class OrderPayPost {
    /**
     * Every field starts as an empty string, so an unset getter returns "" rather than null and
     * toString prints '' for it. A setter can still store null.
     */
    String orderNum = "";
    String payType = "";
    String pay_money = "";
    String jifen = "";
    String coupon = "";
    String yue = "";
    String parentId = "";

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        // The printed label is OrderPay, not the class name, so a search of log output has to use
        // that text.
        return "OrderPay{" +
                "orderNum='" + orderNum + '\'' +
                ", payType='" + payType + '\'' +
                ", pay_money='" + pay_money + '\'' +
                ", jifen='" + jifen + '\'' +
                ", coupon='" + coupon + '\'' +
                ", yue='" + yue + '\'' +
                ", parentId='" + parentId + '\'' +
                '}';
    }
}
