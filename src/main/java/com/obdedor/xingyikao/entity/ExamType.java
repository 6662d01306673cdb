/*
 * Holds the exam categories reply as code, msg and a list of DataBean id and name pairs.
 */
package com.obdedor.xingyikao.entity;

import java.util.List;

/**
 * Reply of the exam categories; id is sent back as exam_type_id.
 */
public class ExamType {
    String code;
    String msg;
    /**
     * The category pager treats a null or empty list as having no categories and shows a single
     * "暂无数据" page.
     */
    List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The pager matches categories by calling equals on id, and it skips loading for a row whose
     * id is null.
     */
    public static class DataBean {
        String id;
        String name;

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
    }
}
