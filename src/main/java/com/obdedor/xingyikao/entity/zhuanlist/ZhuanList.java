/*
 * Wraps a reply's code and msg with a single nested DataBean that holds six text fields. Both
 * levels are plain getter and setter holders with no defaults, so every field is null until set.
 * The outer toString prints code and msg quoted, then builds the data part by calling the
 * DataBean's own toString.
 */
package com.obdedor.xingyikao.entity.zhuanlist;

/**
 * Reply of one expert's profile and the comment the parent may give.
 */
public class ZhuanList {
    String code;
    String msg;
    DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * data is not quoted, so it shows as data=DataBean{...}, or as data=null when no bean was set.
     */
    @Override
    public String toString() {
        return "ZhuanList{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * As a static nested class, it can be created without an enclosing ZhuanList.
     */
    public static class DataBean {
        String id;
        String name;
        String nick_img;
        String school;
        String zhuanpl;
        String content2;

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

        public String getNick_img() {
            return nick_img;
        }

        public void setNick_img(String nick_img) {
            this.nick_img = nick_img;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getZhuanpl() {
            return zhuanpl;
        }

        public void setZhuanpl(String zhuanpl) {
            this.zhuanpl = zhuanpl;
        }

        public String getContent2() {
            return content2;
        }

        public void setContent2(String content2) {
            this.content2 = content2;
        }

        @Override
        public String toString() {
            // Every field is quoted, so unset values print as 'null' and empty ones as ''. For
            // example, id 7 with nothing else set prints DataBean{id='7', name='null', ...}
            // through content2='null'.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", nick_img='" + nick_img + '\'' +
                    ", school='" + school + '\'' +
                    ", zhuanpl='" + zhuanpl + '\'' +
                    ", content2='" + content2 + '\'' +
                    '}';
        }
    }
}
