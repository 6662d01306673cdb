/*
 * Mutable holder for the ten text values of one student, each read and written through a plain
 * getter and setter pair. Fields are package-private, so classes in the same package can also
 * reach them directly. None is ever checked or converted, and nothing links one field to another.
 */
package com.obdedor.xingyikao.entity;

/**
 * The student form for adding or editing. Every field starts as "", since its values go into a
 * form; studentid stays "" for a new student.
 */
public class StudentPost {
    String studentid = "";
    String name = "";
    String level = "";
    String tel = "";
    String c_parent_id = "";
    String card_id = "";
    String sex = "";
    String nick_img = "";
    String code = "";
    String card_type = "";

    /**
     * The getters return whatever was last set, so they give null only after a setter was passed
     * null.
     */
    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getC_parent_id() {
        return c_parent_id;
    }

    public void setC_parent_id(String c_parent_id) {
        this.c_parent_id = c_parent_id;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNick_img() {
        return nick_img;
    }

    public void setNick_img(String nick_img) {
        this.nick_img = nick_img;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an empty field prints as '' and a null one as
        // 'null'. For example, a new student with only name set to x prints
        // StudentPost{studentid='', name='x', level='', ...} through card_type.
        return "StudentPost{" +
                "studentid='" + studentid + '\'' +
                ", name='" + name + '\'' +
                ", level='" + level + '\'' +
                ", tel='" + tel + '\'' +
                ", c_parent_id='" + c_parent_id + '\'' +
                ", card_id='" + card_id + '\'' +
                ", sex='" + sex + '\'' +
                ", nick_img='" + nick_img + '\'' +
                ", code='" + code + '\'' +
                ", card_type='" + card_type + '\'' +
                '}';
    }
}
