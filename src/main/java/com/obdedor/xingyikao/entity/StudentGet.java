/*
 * One student of the parent as eleven strings, each with a getter and setter, and serializable. No
 * serialVersionUID is declared, so the id is computed from the class's members.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;

/**
 * One student of the parent.
 */
public class StudentGet implements Serializable {
    String id;
    String name;
    String sex;
    String level;
    String tel;
    /**
     * age is stored as text, so parse it before comparing it as a number.
     */
    String age;
    String nick_img;
    /**
     * This code belongs to the student row, not to the status code that the reply classes carry.
     */
    String code;
    String card_id;
    String card_type;
    /**
     * An id held as a string, so match it against other ids with equals.
     */
    String school_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
