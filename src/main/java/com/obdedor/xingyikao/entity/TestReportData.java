/*
 * Holds one report entry as twenty-two text fields with plain getters and setters, and a toString
 * that prints them all. Values are stored exactly as given, with no parsing or checks, so an unset
 * field reads back as null. Being Serializable, an instance can be written to an object stream
 * whole. The fields are package-private, so code in this package may also read or write them
 * without the accessors.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, Java computes one from the class layout, so any change to
 * the field list stops instances serialized earlier from reading back.
 */
public class TestReportData implements Serializable { //自测报告
    String id;
    String title;
    String c_exam_id;
    String c_student_id;
    /**
     * Kept as text, so ordering entries by this value needs numeric parsing; string order puts
     * "100" before "9".
     */
    String fenshu;
    String c_parent_id;
    /**
     * addtime, endtime and time are independent strings; nothing here checks that endtime follows
     * addtime or parses any of them as a date.
     */
    String addtime;
    String endtime;
    /**
     * status and statusz are two separate fields with no link enforced between them; setting one
     * leaves the other unchanged.
     */
    String status;
    String statusz;
    String school;
    /**
     * teacher and teachers_id, like school and school_id, are stored side by side, and nothing
     * keeps a name matched to its id.
     */
    String teacher;
    String teachers_id;
    String school_id;
    String time;
    String money;
    String integralcom;
    String name;
    String nick_img;
    /**
     * Like OrderListExpertData, this class has money, integralcom, nick_img, heizi and heitype
     * fields, but the two types are unrelated, so moving an entry between them means copying each
     * value.
     */
    String expert;
    String heizi;
    String heitype;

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

    public String getC_exam_id() {
        return c_exam_id;
    }

    public void setC_exam_id(String c_exam_id) {
        this.c_exam_id = c_exam_id;
    }

    public String getC_student_id() {
        return c_student_id;
    }

    public void setC_student_id(String c_student_id) {
        this.c_student_id = c_student_id;
    }

    public String getFenshu() {
        return fenshu;
    }

    public void setFenshu(String fenshu) {
        this.fenshu = fenshu;
    }

    public String getC_parent_id() {
        return c_parent_id;
    }

    public void setC_parent_id(String c_parent_id) {
        this.c_parent_id = c_parent_id;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusz() {
        return statusz;
    }

    public void setStatusz(String statusz) {
        this.statusz = statusz;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeachers_id() {
        return teachers_id;
    }

    public void setTeachers_id(String teachers_id) {
        this.teachers_id = teachers_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick_img() {
        return nick_img;
    }

    public void setNick_img(String nick_img) {
        this.nick_img = nick_img;
    }

    public String getExpert() {
        return expert;
    }

    public void setExpert(String expert) {
        this.expert = expert;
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
        // id is printed bare while every other field is wrapped in quotes, so a null id shows as
        // null and a null title as 'null'.
        return "TestReportData{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", c_exam_id='" + c_exam_id + '\'' +
                ", c_student_id='" + c_student_id + '\'' +
                ", fenshu='" + fenshu + '\'' +
                ", c_parent_id='" + c_parent_id + '\'' +
                ", addtime='" + addtime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", status='" + status + '\'' +
                ", statusz='" + statusz + '\'' +
                ", school='" + school + '\'' +
                ", teacher='" + teacher + '\'' +
                ", teachers_id='" + teachers_id + '\'' +
                ", school_id='" + school_id + '\'' +
                ", time='" + time + '\'' +
                ", money='" + money + '\'' +
                ", integralcom='" + integralcom + '\'' +
                ", name='" + name + '\'' +
                ", nick_img='" + nick_img + '\'' +
                ", expert='" + expert + '\'' +
                ", heizi='" + heizi + '\'' +
                ", heitype='" + heitype + '\'' +
                '}';
    }
}
