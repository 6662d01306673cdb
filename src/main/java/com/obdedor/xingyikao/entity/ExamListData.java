/*
 * One exam row of six strings with getters, setters and a toString. Even the numeric values stay
 * text here.
 */
package com.obdedor.xingyikao.entity;

/**
 * One exam: question count, total score, price and school level.
 */
public class ExamListData {
    String id;
    String title;
    /**
     * num, fen and money are strings, so parse them before doing arithmetic; empty or non-numeric
     * text throws NumberFormatException when passed to Integer.parseInt or Double.parseDouble.
     */
    String num;
    String fen;
    String money;
    /**
     * The level is kept as text, so compare it with equals.
     */
    String level;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // Every field is quoted, so a null prints as 'null'.
        return "ExamListData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", num='" + num + '\'' +
                ", fen='" + fen + '\'' +
                ", money='" + money + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
