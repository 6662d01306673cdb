/*
 * Holds a parent profile as six strings with getters, setters and a toString. Unlike the reply
 * holders, its fields start as empty strings rather than null.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;

/**
 * The parent profile being edited. Every field starts as "", since its values go into a form.
 * Serializable because LoginInfo saves it.
 */
public class ParentInfo implements Serializable {
    /**
     * The empty-string defaults only hold until a setter runs, and a setter can still store null.
     */
    String id = "";
    String name = "";
    String tel = "";
    String sex = "";
    String nick_img = "";
    String email = "";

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // Each field is quoted, so an unset field shows as '' and a null one as 'null'.
        return "ParentInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", tel='" + tel + '\'' +
                ", sex='" + sex + '\'' +
                ", nick_img='" + nick_img + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
