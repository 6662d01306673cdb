/*
 * Mutable record of sixteen string values, each with its own getter and setter, plus a toString
 * that prints all of them. Nothing is parsed or checked: amounts, ids, times and status codes are
 * all held as text, so any arithmetic or comparison on them must convert the strings first. A new
 * object starts with every field null. The fields are filled one setter at a time, and since no
 * field depends on another, the call order does not matter.
 */
package com.obdedor.xingyikao.entity;

public class ExamTestOrderData {
    /**
     * Fields have package access, so other classes in the entity package can read and write them
     * directly and skip the setters.
     */
    String title;
    String order_num;
    /**
     * pay_money and moneyon are independent strings; nothing in this class keeps them consistent
     * with each other.
     */
    String pay_money;
    String moneyon;
    String c_parent_id;
    String school_id;
    String teachers_id;
    String c_exam_id;
    String c_expert_id;
    String c_student_id;
    String type;
    String shop_time;
    String status;
    String c_student_exam_id;
    String jifen;
    String payuser;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes. A field that was never set prints as 'null',
        // because string concatenation turns a null reference into the text null, so a null title
        // and a stored "null" both print as title='null'.
        return "ExamTestOrderData{" +
                "title='" + title + '\'' +
                ", order_num='" + order_num + '\'' +
                ", pay_money='" + pay_money + '\'' +
                ", moneyon='" + moneyon + '\'' +
                ", c_parent_id='" + c_parent_id + '\'' +
                ", school_id='" + school_id + '\'' +
                ", teachers_id='" + teachers_id + '\'' +
                ", c_exam_id='" + c_exam_id + '\'' +
                ", c_expert_id='" + c_expert_id + '\'' +
                ", c_student_id='" + c_student_id + '\'' +
                ", type='" + type + '\'' +
                ", shop_time='" + shop_time + '\'' +
                ", status='" + status + '\'' +
                ", c_student_exam_id='" + c_student_exam_id + '\'' +
                ", jifen='" + jifen + '\'' +
                ", payuser='" + payuser + '\'' +
                '}';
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

    /**
     * Stores the given string as is, including null or an empty string, with no trimming or format
     * check.
     */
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

    public String getTeachers_id() {
        return teachers_id;
    }

    public void setTeachers_id(String teachers_id) {
        this.teachers_id = teachers_id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * shop_time is plain text, so sorting by it with String.compareTo compares characters, not
     * times: "9:05" sorts after "10:00".
     */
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

    /**
     * Like every setter here it returns void, so calls cannot be chained and must be made as
     * separate statements.
     */
    public void setPayuser(String payuser) {
        this.payuser = payuser;
    }
}
