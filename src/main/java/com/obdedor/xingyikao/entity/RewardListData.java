/*
 * One points history row of title, time, points and type, all strings.
 */
package com.obdedor.xingyikao.entity;

/**
 * One points history row; type "0" means points added.
 */
public class RewardListData {
    String title;
    String time;
    /**
     * jifen is text, so parse it before any arithmetic.
     */
    String jifen;
    /**
     * Compare type with equals rather than ==.
     */
    String type;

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

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
