/*
 * Holds the reply for one message as code, msg and a nested DataBean of id, title, image and send
 * time.
 */
package com.obdedor.xingyikao.entity;

/**
 * Reply of one message; img is "" when it has no picture.
 */
public class MessageDetail {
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
     * Every field is a string and is null until set.
     */
    public static class DataBean {
        String id;
        String title;
        /**
         * Check for null as well as for the empty case before using this as an image address.
         */
        String img;
        /**
         * Kept as the raw text of the reply.
         */
        String send_time;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSend_time() {
            return send_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }
    }
}
