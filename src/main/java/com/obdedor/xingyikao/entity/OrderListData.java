/*
 * Serializable holder of thirty-three string fields, each with a getter and setter, and a toString
 * that prints them all. Field names mix snake_case and camelCase, as with c_exam_id and
 * createTime, and each accessor copies its field name exactly (getC_exam_id, getCreateTime). All
 * values are kept as text, and none is computed from another, so any derived figure must be set
 * explicitly.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;

/**
 * <b>描述：<b>订单item里面对应的数据
 */
public class OrderListData implements Serializable{
    /**
     * No serialVersionUID is declared, so Java computes one from this class's structure. Adding,
     * removing or retyping any field breaks reading instances serialized before the change.
     */
    String id;
    String title;
    String c_exam_id;
    String c_student_id;
    String fenshu;
    String c_parent_id;
    String addtime;
    String endtime;
    /**
     * status and statusz are independent fields, as in NewOrderList.
     */
    String status;
    String statusz;
    String school;
    String teacher;
    String teachers_id;
    String school_id;
    String page;
    String shengao;
    String tizhong;
    String age;
    String bichang;
    String jiankuan;
    String tuichang;
    String shenchang;
    /**
     * bmi is its own text field; it is not computed from shengao and tizhong here, so changing
     * those leaves bmi as it was.
     */
    String bmi;
    /**
     * createTime, addtime and endtime are three separate fields; setting one does not fill the
     * others.
     */
    String createTime;
    String studentNickImg;
    String studentName;
    String payuser;
    String moneyon;
    String order_num;
    String integralcom;
    String expertName;
    String pay_money;
    String heizi;

    @Override
    public String toString() {
        // Prints values in declaration order; a null field shows as 'null' in quotes, and this
        // string includes every field.
        return "OrderListData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", c_exam_id='" + c_exam_id + '\'' +
                ", c_student_id='" + c_student_id + '\'' +
                ", fenshu='" + fenshu + '\'' +
                ", c_parent_id='" + c_parent_id + '\'' +
                ", addtime='" + addtime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", status='" + status + '\'' +
                ", statusz='" + statusz + '\'' +
                ", school='" + school + '\'' +
                ", teacher='" + teacher + '\'' +
                ", teachers_id='" + teachers_id + '\'' +
                ", school_id='" + school_id + '\'' +
                ", page='" + page + '\'' +
                ", shengao='" + shengao + '\'' +
                ", tizhong='" + tizhong + '\'' +
                ", age='" + age + '\'' +
                ", bichang='" + bichang + '\'' +
                ", jiankuan='" + jiankuan + '\'' +
                ", tuichang='" + tuichang + '\'' +
                ", shenchang='" + shenchang + '\'' +
                ", bmi='" + bmi + '\'' +
                ", createTime='" + createTime + '\'' +
                ", studentNickImg='" + studentNickImg + '\'' +
                ", studentName='" + studentName + '\'' +
                ", payuser='" + payuser + '\'' +
                ", moneyon='" + moneyon + '\'' +
                ", order_num='" + order_num + '\'' +
                ", integralcom='" + integralcom + '\'' +
                ", expertName='" + expertName + '\'' +
                ", pay_money='" + pay_money + '\'' +
                ", heizi='" + heizi + '\'' +
                '}';
    }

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

    public String getC_exam_id() {
        return c_exam_id;
    }

    public void setC_exam_id(String c_exam_id) {
        this.c_exam_id = c_exam_id;
    }

    public String getC_student_id() {
        return c_student_id;
    }

    public void setC_student_id(String c_student_id) {
        this.c_student_id = c_student_id;
    }

    public String getFenshu() {
        return fenshu;
    }

    public void setFenshu(String fenshu) {
        this.fenshu = fenshu;
    }

    public String getC_parent_id() {
        return c_parent_id;
    }

    public void setC_parent_id(String c_parent_id) {
        this.c_parent_id = c_parent_id;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusz() {
        return statusz;
    }

    public void setStatusz(String statusz) {
        this.statusz = statusz;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeachers_id() {
        return teachers_id;
    }

    public void setTeachers_id(String teachers_id) {
        this.teachers_id = teachers_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getShengao() {
        return shengao;
    }

    public void setShengao(String shengao) {
        this.shengao = shengao;
    }

    public String getTizhong() {
        return tizhong;
    }

    public void setTizhong(String tizhong) {
        this.tizhong = tizhong;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBichang() {
        return bichang;
    }

    public void setBichang(String bichang) {
        this.bichang = bichang;
    }

    public String getJiankuan() {
        return jiankuan;
    }

    public void setJiankuan(String jiankuan) {
        this.jiankuan = jiankuan;
    }

    public String getTuichang() {
        return tuichang;
    }

    public void setTuichang(String tuichang) {
        this.tuichang = tuichang;
    }

    public String getShenchang() {
        return shenchang;
    }

    public void setShenchang(String shenchang) {
        this.shenchang = shenchang;
    }

    /**
     * Returns the stored text exactly as set, or null if setBmi was never called.
     */
    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStudentNickImg() {
        return studentNickImg;
    }

    public void setStudentNickImg(String studentNickImg) {
        this.studentNickImg = studentNickImg;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getPayuser() {
        return payuser;
    }

    public void setPayuser(String payuser) {
        this.payuser = payuser;
    }

    public String getMoneyon() {
        return moneyon;
    }

    public void setMoneyon(String moneyon) {
        this.moneyon = moneyon;
    }

    /**
     * The pay_money accessors sit before order_num's although the fields are declared the other
     * way round; the order of members has no effect.
     */
    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getIntegralcom() {
        return integralcom;
    }

    public void setIntegralcom(String integralcom) {
        this.integralcom = integralcom;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getHeizi() {
        return heizi;
    }

    /**
     * heizi is the last field declared and the last one printed by toString.
     */
    public void setHeizi(String heizi) {
        this.heizi = heizi;
    }
}
