/*
 * Holds one row of an order list as sixteen text fields, each with a plain getter and setter, and
 * prints them all through toString. Nothing validates or converts values: a setter stores whatever
 * it is given, including null, and a getter returns it unchanged. Because the class is
 * Serializable, an instance can be written to an object stream or passed where a Serializable is
 * required. It keeps no shared state and needs no particular order of calls.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to read back.
 */
public class OrderListExpertData implements Serializable {

    /**
     * Fields have no access modifier, so other classes in this package can read and write them
     * directly without going through the accessors.
     */
    String c_exam_id;//真题ID
    String c_student_exam_id;//报告ID
    String title;
    String school_id;
    String c_expert_id;
    String time;//下单时间
    String status;//报告 状态
    String payuser;//支付状态
    String schoolname;
    String zhuan;
    /**
     * Kept as text like every other field; a caller that sums or compares amounts must parse it
     * first and deal with a null or non-numeric value.
     */
    String money;
    String integralcom;
    String nick_img;
    String sname;
    String heizi;
    String heitype;

    public String getC_exam_id() {
        return c_exam_id;
    }

    public void setC_exam_id(String c_exam_id) {
        this.c_exam_id = c_exam_id;
    }

    public String getC_student_exam_id() {
        return c_student_exam_id;
    }

    public void setC_student_exam_id(String c_student_exam_id) {
        this.c_student_exam_id = c_student_exam_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getC_expert_id() {
        return c_expert_id;
    }

    public void setC_expert_id(String c_expert_id) {
        this.c_expert_id = c_expert_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayuser() {
        return payuser;
    }

    public void setPayuser(String payuser) {
        this.payuser = payuser;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getZhuan() {
        return zhuan;
    }

    public void setZhuan(String zhuan) {
        this.zhuan = zhuan;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIntegralcom() {
        return integralcom;
    }

    public void setIntegralcom(String integralcom) {
        this.integralcom = integralcom;
    }

    public String getNick_img() {
        return nick_img;
    }

    public void setNick_img(String nick_img) {
        this.nick_img = nick_img;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getHeizi() {
        return heizi;
    }

    public void setHeizi(String heizi) {
        this.heizi = heizi;
    }

    public String getHeitype() {
        return heitype;
    }

    public void setHeitype(String heitype) {
        this.heitype = heitype;
    }


    @Override
    public String toString() {
        // Every value is wrapped in quotes, so an unset field prints as 'null' and an empty one as
        // '', which tells the two apart in a log.
        return "OrderListExpertData{" +
                "c_exam_id='" + c_exam_id + '\'' +
                ", c_student_exam_id='" + c_student_exam_id + '\'' +
                ", title='" + title + '\'' +
                ", school_id='" + school_id + '\'' +
                ", c_expert_id='" + c_expert_id + '\'' +
                ", time='" + time + '\'' +
                ", status='" + status + '\'' +
                ", payuser='" + payuser + '\'' +
                ", schoolname='" + schoolname + '\'' +
                ", zhuan='" + zhuan + '\'' +
                ", money='" + money + '\'' +
                ", integralcom='" + integralcom + '\'' +
                ", nick_img='" + nick_img + '\'' +
                ", sname='" + sname + '\'' +
                ", heizi='" + heizi + '\'' +
                ", heitype='" + heitype + '\'' +
                '}';
    }
}
