/*
 * Holds a login reply as code and msg strings plus a nested DataBean with six profile strings,
 * each read and written through a getter and setter pair. Both classes implement Serializable and
 * neither declares a serialVersionUID.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;

/**
 * Reply of every login call; data is the signed-in parent. Serializable because LoginInfo
 * saves it.
 */
public class AccountLogin implements Serializable {
    /**
     * Nothing initialises these fields, so each stays null until it is set.
     */
    String code;
    String msg;
    DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The data part is printed through DataBean.toString, so the output carries every profile
        // field, tel and email included, or "data=null" when none is set.
        return "AccountLogin{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * This class must stay Serializable, because serializing the outer object also writes this
     * field's object, and a non-serializable value there throws NotSerializableException. Without
     * a declared serialVersionUID, the id is computed from the members, so changing them stops
     * older saved copies from reading back.
     */
    public static class DataBean implements Serializable {
        String id;
        String name;
        String nick_img;
        String sex;
        String tel;
        String email;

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

        public String getNick_img() {
            return nick_img;
        }

        public void setNick_img(String nick_img) {
            this.nick_img = nick_img;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", nick_img='" + nick_img + '\'' +
                    ", sex='" + sex + '\'' +
                    ", tel='" + tel + '\'' +
                    ", email='" + email + '\'' +
                    '}';
        }
    }
}
