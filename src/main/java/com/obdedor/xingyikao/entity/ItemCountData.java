/*
 * Serializable holder for five string values, each with a getter and setter and all printed by
 * toString; values are kept as text with no parsing or checks.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and instances serialized before the change then fail to
 * deserialize.
 */
public class ItemCountData implements Serializable {
    String student_num;
    String student_exam_num;
    String parent_order_num;
    String parent_order_num2;
    String xian;

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, the same as a stored literal "null".
        return "ItemCountData{" +
                "student_num='" + student_num + '\'' +
                ", student_exam_num='" + student_exam_num + '\'' +
                ", parent_order_num='" + parent_order_num + '\'' +
                ", parent_order_num2='" + parent_order_num2 + '\'' +
                ", xian='" + xian + '\'' +
                '}';
    }

    public String getStudent_num() {
        return student_num;
    }

    public void setStudent_num(String student_num) {
        this.student_num = student_num;
    }

    public String getStudent_exam_num() {
        return student_exam_num;
    }

    public void setStudent_exam_num(String student_exam_num) {
        this.student_exam_num = student_exam_num;
    }

    public String getParent_order_num() {
        return parent_order_num;
    }

    public void setParent_order_num(String parent_order_num) {
        this.parent_order_num = parent_order_num;
    }

    /**
     * parent_order_num2 is a separate field; setting parent_order_num leaves it unchanged.
     */
    public String getParent_order_num2() {
        return parent_order_num2;
    }

    public void setParent_order_num2(String parent_order_num2) {
        this.parent_order_num2 = parent_order_num2;
    }

    public String getXian() {
        return xian;
    }

    public void setXian(String xian) {
        this.xian = xian;
    }

}
