/*
 * Holds the seventeen text fields of an order record, with a toString placed ahead of the
 * accessors that prints every field in declaration order. Values pass through setters and getters
 * untouched, with no parsing, defaults or checks, so any field the producer never sets stays null.
 * Unlike the list and report holders in this package, the class is not Serializable, so it cannot
 * be written to an object stream as it stands.
 */
package com.obdedor.xingyikao.entity;

/**
 * Several fields (c_exam_id, c_expert_id, school_id, status, c_student_exam_id, payuser) share
 * names with OrderListExpertData, but nothing here converts between the two types; a caller must
 * copy each value across.
 */
public class PostOrderResultData {
    /**
     * Package-private fields let same-package code set values without the setters. No field has a
     * default, so each starts as null.
     */
    String id;
    String title;
    String order_num;
    /**
     * pay_money and moneyon are separate text fields; nothing here keeps them consistent or
     * computes one from the other.
     */
    String pay_money;
    String moneyon;
    String c_parent_id;
    String school_id;
    String c_exam_id;
    String c_expert_id;
    String c_student_id;
    String teachers_id;
    /**
     * Stored as free text with no set of allowed values enforced, so any string, including an
     * empty one, is accepted.
     */
    String type;
    String shop_time;
    String status;
    String c_student_exam_id;
    String jifen;
    String payuser;

    @Override
    public String toString() {
        // Null fields print as 'null' inside quotes. With seventeen fields the output is long, so
        // it suits debugging rather than display.
        return "PostOrderResultData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", order_num='" + order_num + '\'' +
                ", pay_money='" + pay_money + '\'' +
                ", moneyon='" + moneyon + '\'' +
                ", c_parent_id='" + c_parent_id + '\'' +
                ", school_id='" + school_id + '\'' +
                ", c_exam_id='" + c_exam_id + '\'' +
                ", c_expert_id='" + c_expert_id + '\'' +
                ", c_student_id='" + c_student_id + '\'' +
                ", teachers_id='" + teachers_id + '\'' +
                ", type='" + type + '\'' +
                ", shop_time='" + shop_time + '\'' +
                ", status='" + status + '\'' +
                ", c_student_exam_id='" + c_student_exam_id + '\'' +
                ", jifen='" + jifen + '\'' +
                ", payuser='" + payuser + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getMoneyon() {
        return moneyon;
    }

    public void setMoneyon(String moneyon) {
        this.moneyon = moneyon;
    }

    public String getC_parent_id() {
        return c_parent_id;
    }

    public void setC_parent_id(String c_parent_id) {
        this.c_parent_id = c_parent_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getC_exam_id() {
        return c_exam_id;
    }

    public void setC_exam_id(String c_exam_id) {
        this.c_exam_id = c_exam_id;
    }

    public String getC_expert_id() {
        return c_expert_id;
    }

    public void setC_expert_id(String c_expert_id) {
        this.c_expert_id = c_expert_id;
    }

    public String getC_student_id() {
        return c_student_id;
    }

    public void setC_student_id(String c_student_id) {
        this.c_student_id = c_student_id;
    }

    public String getTeachers_id() {
        return teachers_id;
    }

    public void setTeachers_id(String teachers_id) {
        this.teachers_id = teachers_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShop_time() {
        return shop_time;
    }

    public void setShop_time(String shop_time) {
        this.shop_time = shop_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getC_student_exam_id() {
        return c_student_exam_id;
    }

    public void setC_student_exam_id(String c_student_exam_id) {
        this.c_student_exam_id = c_student_exam_id;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getPayuser() {
        return payuser;
    }

    public void setPayuser(String payuser) {
        this.payuser = payuser;
    }
}
