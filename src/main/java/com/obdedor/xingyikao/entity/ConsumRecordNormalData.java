/*
 * Holds one normal consumption record with fifteen string fields, among them amounts, points,
 * teacher and expert names, category values and a status, plus accessors and a toString.
 */
package com.obdedor.xingyikao.entity;

/**
 * Only stores values: every field is a String with no parsing, defaults or checks, and each stays
 * null until its setter is called.
 */
public class ConsumRecordNormalData {
    String id;
    String pay_money;
    String moneyon;
    String jifen;
    String title;
    String time;
    String name;
    String nick_img;
    String payuser;
    String teacher_name;
    /**
     * The capitalised field name is used as is by toString and by the two methods that read and
     * write it.
     */
    String ExpertName;
    String nickname;
    String heizi;
    String heitype;
    String statusz;

    @Override
    public String toString() {
        // Prints all fifteen fields in declaration order, each in single quotes, so an unset field
        // appears as 'null'.
        return "ConsumRecordNormalData{" +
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
                ", ExpertName='" + ExpertName + '\'' +
                ", nickname='" + nickname + '\'' +
                ", heizi='" + heizi + '\'' +
                ", heitype='" + heitype + '\'' +
                ", statusz='" + statusz + '\'' +
                '}';
    }

    /**
     * Getters return the stored reference unchanged.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * pay_money is a string, so a caller doing arithmetic must convert it and handle null or
     * non-numeric text.
     */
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

    public void setNick_img(String nick_img) {
        this.nick_img = nick_img;
    }

    public String getPayuser() {
        return payuser;
    }

    public void setPayuser(String payuser) {
        this.payuser = payuser;
    }

    /**
     * The no-argument form returns the stored ExpertName.
     */
    public String geteExpertName() {
        return ExpertName;
    }

    /**
     * This one-argument overload stores the given value in ExpertName and is the only method in
     * this class that sets that field.
     */
    public void geteExpertName(String ExpertName) {
        this.ExpertName = ExpertName;
    }

    /**
     * teacher_name is kept apart from ExpertName, and changing one does not touch the other.
     */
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

    /**
     * Returns the status as the raw string; any meaning of its values is left to the caller.
     */
    public String getStatusz() {
        return statusz;
    }

    /**
     * Accepts any string, null included, and overwrites the previous status.
     */
    public void setStatusz(String statusz) {
        this.statusz = statusz;
    }
}
