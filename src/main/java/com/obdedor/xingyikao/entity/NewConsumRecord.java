/*
 * Mutable record of sixteen text fields with a getter and setter for each and a toString that
 * prints all of them. Unlike ItemCountData, LoginInfo and OrderListData, it does not implement
 * Serializable, so writing it with ObjectOutputStream throws NotSerializableException. Every field
 * starts as null and holds exactly the string given to its setter.
 */
package com.obdedor.xingyikao.entity;

public class NewConsumRecord {
    String id;
    /**
     * pay_money, moneyon and money_s are separate strings; nothing here derives one from another
     * or keeps them in step.
     */
    String pay_money;
    String moneyon;
    String jifen;
    String title;
    String time;
    String name;
    String nick_img;
    String payuser;
    String teacher_name;
    String nickname;
    String heizi;
    String heitype;
    String money_s;
    String ename;
    String type;

    @Override
    public String toString() {
        // Values print in declaration order, so type comes last even though its accessors come
        // first in the class; a null field shows as 'null'.
        return "NewConsumRecord{" +
                "id='" + id + '\'' +
                ", pay_money='" + pay_money + '\'' +
                ", moneyon='" + moneyon + '\'' +
                ", jifen='" + jifen + '\'' +
                ", title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", name='" + name + '\'' +
                ", nick_img='" + nick_img + '\'' +
                ", payuser='" + payuser + '\'' +
                ", teacher_name='" + teacher_name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", heizi='" + heizi + '\'' +
                ", heitype='" + heitype + '\'' +
                ", money_s='" + money_s + '\'' +
                ", ename='" + ename + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * time is raw text, so sorting records by it compares characters and matches real order only
     * when every value uses one fixed-width format; otherwise "9:00" sorts after "10:00".
     */
    public void setTime(String time) {
        this.time = time;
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

    /**
     * nick_img is stored as given; nothing here loads it or checks its form.
     */
    public void setNick_img(String nick_img) {
        this.nick_img = nick_img;
    }

    public String getPayuser() {
        return payuser;
    }

    public void setPayuser(String payuser) {
        this.payuser = payuser;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getMoney_s() {
        return money_s;
    }

    /**
     * Amounts are compared as text here, so "12.50" and "12.5" are different strings; parse them
     * before testing equality.
     */
    public void setMoney_s(String money_s) {
        this.money_s = money_s;
    }

    public String getEname() {
        return ename;
    }

    /**
     * Accepts null, and toString then shows ename='null'.
     */
    public void setEname(String ename) {
        this.ename = ename;
    }
}
