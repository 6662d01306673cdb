/*
 * Holds one Serializable object graph: account, student, report, order and item-count objects, raw
 * image bytes and lists of them, picture paths, weather and location text, and a refresh flag.
 * Every accessor stores or returns the reference itself, so callers share the same arrays, lists
 * and objects with this instance. toString walks the whole graph and prints every byte of
 * titlePic.
 */
package com.obdedor.xingyikao.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * <b>描述：<b>登陆之后保存的信息封装到这里面
 */
public class LoginInfo implements Serializable {
    /**
     * Java serialization of a LoginInfo succeeds only if each non-null field value, such as this
     * one, is itself serializable; null fields are written as null.
     */
    AccountLogin accountLogin;  //账户信息
    /**
     * Starts as false on a new object, since no constructor or initializer sets it.
     */
    boolean needRefresh;    //记录是否需要重新刷新信息
    /**
     * Held by reference; setTitlePic does not copy the array.
     */
    byte[] titlePic;
    StudentGetFull students;
    List<byte[]> studentsPic;
    TestReport testReport;//报告单的数据
    List<byte[]> testReportPic;//报告单的数据
    OrderLIst orderLIst;//订单列表的数据
    List<byte[]> orderListPic;//订单列表的图片集合
    ParentInfo parentInfo;
    String titlePicPath;
    String temPicPath;
    ItemCount itemCount;
    String weatherTempure;
    String weatherType;
    String location;
    /**
     * A second StudentGetFull field beside students. Its accessors are getGetStudents and
     * setGetStudents, while getStudents() and setStudents() work on the students field.
     */
    StudentGetFull getStudents;

    @Override
    public String toString() {
        return "LoginInfo{" +
                "accountLogin=" + accountLogin +
                ", needRefresh=" + needRefresh +
                ", titlePic=" + Arrays.toString(titlePic) +
                ", students=" + students +
                ", studentsPic=" + studentsPic +
                ", testReport=" + testReport +
                ", testReportPic=" + testReportPic +
                ", orderLIst=" + orderLIst +
                ", orderListPic=" + orderListPic +
                ", parentInfo=" + parentInfo +
                ", titlePicPath='" + titlePicPath + '\'' +
                ", temPicPath='" + temPicPath + '\'' +
                ", itemCount=" + itemCount +
                ", weatherTempure='" + weatherTempure + '\'' +
                ", weatherType='" + weatherType + '\'' +
                ", location='" + location + '\'' +
                ", getStudents=" + getStudents +
                '}';
    }

    public AccountLogin getAccountLogin() {
        return accountLogin;
    }

    public void setAccountLogin(AccountLogin accountLogin) {
        this.accountLogin = accountLogin;
    }

    /**
     * Uses the "is" prefix that JavaBeans uses for boolean properties, not getNeedRefresh.
     */
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public byte[] getTitlePic() {
        return titlePic;
    }

    /**
     * Keeps the caller's array itself, so writing into that array later changes the stored picture
     * too.
     */
    public void setTitlePic(byte[] titlePic) {
        this.titlePic = titlePic;
    }

    /**
     * Reads the students field, not the field named getStudents.
     */
    public StudentGetFull getStudents() {
        return students;
    }

    public void setStudents(StudentGetFull students) {
        this.students = students;
    }

    public List<byte[]> getStudentsPic() {
        return studentsPic;
    }

    /**
     * The list is kept as passed, so adding to or clearing the caller's list changes what
     * getStudentsPic returns.
     */
    public void setStudentsPic(List<byte[]> studentsPic) {
        this.studentsPic = studentsPic;
    }

    public TestReport getTestReport() {
        return testReport;
    }

    public void setTestReport(TestReport testReport) {
        this.testReport = testReport;
    }

    public List<byte[]> getTestReportPic() {
        return testReportPic;
    }

    public void setTestReportPic(List<byte[]> testReportPic) {
        this.testReportPic = testReportPic;
    }

    public OrderLIst getOrderLIst() {
        return orderLIst;
    }

    public void setOrderLIst(OrderLIst orderLIst) {
        this.orderLIst = orderLIst;
    }

    public List<byte[]> getOrderListPic() {
        return orderListPic;
    }

    public void setOrderListPic(List<byte[]> orderListPic) {
        this.orderListPic = orderListPic;
    }

    public ParentInfo getParentInfo() {
        return parentInfo;
    }

    public void setParentInfo(ParentInfo parentInfo) {
        this.parentInfo = parentInfo;
    }

    public String getTitlePicPath() {
        return titlePicPath;
    }

    public void setTitlePicPath(String titlePicPath) {
        this.titlePicPath = titlePicPath;
    }

    public String getTemPicPath() {
        return temPicPath;
    }

    public void setTemPicPath(String temPicPath) {
        this.temPicPath = temPicPath;
    }

    public ItemCount getItemCount() {
        return itemCount;
    }

    public void setItemCount(ItemCount itemCount) {
        this.itemCount = itemCount;
    }

    public String getWeatherTempure() {
        return weatherTempure;
    }

    public void setWeatherTempure(String weatherTempure) {
        this.weatherTempure = weatherTempure;
    }

    public String getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns the getStudents field, which is separate from the students field that getStudents()
     * returns.
     */
    public StudentGetFull getGetStudents() {
        return getStudents;
    }

    public void setGetStudents(StudentGetFull getStudents) {
        this.getStudents = getStudents;
    }
}
