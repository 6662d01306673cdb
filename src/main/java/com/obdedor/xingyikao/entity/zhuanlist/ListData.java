/*
 * Holds one list row of six text fields behind getters and setters. There are no defaults, so each
 * field is null until set.
 */
package com.obdedor.xingyikao.entity.zhuanlist;

/**
 * One expert row.
 */
public class ListData {
    String id;
    String nick_img;
    String name;
    String level;
    String school;
    String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick_img() {
        return nick_img;
    }

    public void setNick_img(String nick_img) {
        this.nick_img = nick_img;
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

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
