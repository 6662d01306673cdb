/*
 * Holds one certificate record, its ids, name, number, image, add time and a name, all as strings,
 * with plain accessors and a toString that prints every field.
 */
package com.obdedor.xingyikao.entity;

/**
 * Fields stay null until set, and nothing here parses the time or ids, so callers get the raw
 * strings.
 */
public class ArchivesData {
    String id;
    String c_parent_id;
    String c_student_id;
    String certificate_name;
    String certificate_number;
    String certificate_img;
    String add_time;
    String name;

    /**
     * Wraps each value in single quotes; a null field prints as 'null', which reads the same as
     * the literal text "null".
     */
    @Override
    public String toString() {
        return "ArchivesData{" +
                "id='" + id + '\'' +
                ", c_parent_id='" + c_parent_id + '\'' +
                ", c_student_id='" + c_student_id + '\'' +
                ", certificate_name='" + certificate_name + '\'' +
                ", certificate_number='" + certificate_number + '\'' +
                ", certificate_img='" + certificate_img + '\'' +
                ", add_time='" + add_time + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Each getter returns the stored reference unchanged, null if its setter was never called.
     */
    public String getId() {
        return id;
    }

    /**
     * Each setter takes any string, null or empty included, and replaces the old value without
     * checking it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getC_parent_id() {
        return c_parent_id;
    }

    public void setC_parent_id(String c_parent_id) {
        this.c_parent_id = c_parent_id;
    }

    public String getC_student_id() {
        return c_student_id;
    }

    public void setC_student_id(String c_student_id) {
        this.c_student_id = c_student_id;
    }

    public String getCertificate_name() {
        return certificate_name;
    }

    public void setCertificate_name(String certificate_name) {
        this.certificate_name = certificate_name;
    }

    public String getCertificate_number() {
        return certificate_number;
    }

    public void setCertificate_number(String certificate_number) {
        this.certificate_number = certificate_number;
    }

    public String getCertificate_img() {
        return certificate_img;
    }

    public void setCertificate_img(String certificate_img) {
        this.certificate_img = certificate_img;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * The name sits apart from certificate_name, and the two are set and read independently.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
