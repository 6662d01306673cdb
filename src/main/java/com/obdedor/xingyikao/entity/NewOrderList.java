/*
 * Mutable holder of twenty-eight string fields, with a getter and setter for each and a toString
 * that prints them all. Many field names match OrderListData, but the two classes share no
 * supertype and this one does not implement Serializable, so data passes between them only by
 * copying fields one at a time. Values are stored as raw text, and none is computed from another.
 */
package com.obdedor.xingyikao.entity;

public class NewOrderList {
    String id;
    String title;
    String c_exam_id;
    String c_student_id;
    /**
     * fenshu is text, so comparing scores as strings gives wrong results: "9" compares greater
     * than "10". Parse before comparing.
     */
    String fenshu;
    String c_parent_id;
    /**
     * addtime and endtime are independent; nothing checks that one comes before the other.
     */
    String addtime;
    String endtime;
    /**
     * status and statusz are two separate fields; setting one leaves the other as it was.
     */
    String status;
    String statusz;
    /**
     * school, schoolname and school_id are separate fields with no link kept between them.
     */
    String school;
    String teacher;
    String teachers_id;
    String school_id;
    /**
     * Kept as text like every other field; arithmetic on it needs parsing, and Integer.parseInt
     * throws NumberFormatException on an empty string or null.
     */
    String page;
    String time;
    String c_student_exam_id;
    String c_expert_id;
    String payuser;
    String schoolname;
    String zhuan;
    /**
     * money stands alone; this class has no pay_money or moneyon field for it to match.
     */
    String money;
    String integralcom;
    String nick_img;
    String sname;
    String heizi;
    String heitype;
    String type;

    @Override
    public String toString() {
        // A null field prints inside the quotes as 'null', so it cannot be told apart from a
        // stored "null".
        return "NewOrderList{" +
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
                ", time='" + time + '\'' +
                ", c_student_exam_id='" + c_student_exam_id + '\'' +
                ", c_expert_id='" + c_expert_id + '\'' +
                ", payuser='" + payuser + '\'' +
                ", schoolname='" + schoolname + '\'' +
                ", zhuan='" + zhuan + '\'' +
                ", money='" + money + '\'' +
                ", integralcom='" + integralcom + '\'' +
                ", nick_img='" + nick_img + '\'' +
                ", sname='" + sname + '\'' +
                ", heizi='" + heizi + '\'' +
                ", heitype='" + heitype + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * type's accessors come first but the field is declared last; the order of members does not
     * affect behaviour or the toString output.
     */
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

    /**
     * Stores the string as given, with no check that it holds digits.
     */
    public void setPage(String page) {
        this.page = page;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getC_student_exam_id() {
        return c_student_exam_id;
    }

    public void setC_student_exam_id(String c_student_exam_id) {
        this.c_student_exam_id = c_student_exam_id;
    }

    public String getC_expert_id() {
        return c_expert_id;
    }

    public void setC_expert_id(String c_expert_id) {
        this.c_expert_id = c_expert_id;
    }

    public String getPayuser() {
        return payuser;
    }

    public void setPayuser(String payuser) {
        this.payuser = payuser;
    }

    /**
     * Returns schoolname only; it does not fall back to school when schoolname is null.
     */
    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getZhuan() {
        return zhuan;
    }

    public void setZhuan(String zhuan) {
        this.zhuan = zhuan;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIntegralcom() {
        return integralcom;
    }

    /**
     * integralcom is stored as text with no numeric check.
     */
    public void setIntegralcom(String integralcom) {
        this.integralcom = integralcom;
    }

    public String getNick_img() {
        return nick_img;
    }

    public void setNick_img(String nick_img) {
        this.nick_img = nick_img;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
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

    /**
     * Last setter in the class; like the others it overwrites the previous value with no check,
     * and a null argument clears it.
     */
    public void setHeitype(String heitype) {
        this.heitype = heitype;
    }
}
