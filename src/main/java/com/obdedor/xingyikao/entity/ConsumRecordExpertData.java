/*
 * Holds one consumption record with thirteen string fields, covering amounts, points, title, time,
 * names, an image and category values, plus accessors and a toString.
 */
package com.obdedor.xingyikao.entity;

/**
 * Carries no behaviour beyond storing values; every field is a String, so amounts and times are
 * neither parsed nor checked.
 */
public class ConsumRecordExpertData {
    String id;
    /**
     * Both money fields are strings, so any sum or comparison needs the caller to convert them and
     * to deal with null or non-numeric text.
     */
    String money_s;
    String moneyon;
    String jifen;
    String title;
    String time;
    String name;
    String nick_img;
    String payuser;
    String ename;
    String nickname;
    String heizi;
    String heitype;

    @Override
    public String toString() {
        // Prints all thirteen fields in declaration order, each in single quotes, so a missing
        // field shows as 'null'.
        return "ConsumRecordExpertData{" +
                "id='" + id + '\'' +
                ", money_s='" + money_s + '\'' +
                ", moneyon='" + moneyon + '\'' +
                ", jifen='" + jifen + '\'' +
                ", title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", name='" + name + '\'' +
                ", nick_img='" + nick_img + '\'' +
                ", payuser='" + payuser + '\'' +
                ", ename='" + ename + '\'' +
                ", nickname='" + nickname + '\'' +
                ", heizi='" + heizi + '\'' +
                ", heitype='" + heitype + '\'' +
                '}';
    }

    /**
     * Getters return the stored string as is, null when never set.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters accept null or empty values and overwrite with no validation.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMoney_s() {
        return money_s;
    }

    public void setMoney_s(String money_s) {
        this.money_s = money_s;
    }

    public String getMoneyon() {
        return moneyon;
    }

    public void setMoneyon(String moneyon) {
        this.moneyon = moneyon;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the image value exactly as stored; nothing here checks that it forms a URL.
     */
    public String getNick_img() {
        return nick_img;
    }

    public void setNick_img(String nick_img) {
        this.nick_img = nick_img;
    }

    public String getPayuser() {
        return payuser;
    }

    public void setPayuser(String payuser) {
        this.payuser = payuser;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * heizi and heitype are separate fields, and setting one leaves the other as it was.
     */
    public String getHeizi() {
        return heizi;
    }

    public void setHeizi(String heizi) {
        this.heizi = heizi;
    }

    public String getHeitype() {
        return heitype;
    }

    /**
     * Last setter; like the rest it only assigns the field.
     */
    public void setHeitype(String heitype) {
        this.heitype = heitype;
    }
}
