/*
 * One school row of four strings, id, name, tel and teacher_name, each with a getter and setter
 * and null until set.
 */
package com.obdedor.xingyikao.entity;

/**
 * One school.
 */
public class AllSchoolsData {
    /**
     * The id is a string, so compare it with equals rather than ==.
     */
    String id;
    String name;
    String tel;
    String teacher_name;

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

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
