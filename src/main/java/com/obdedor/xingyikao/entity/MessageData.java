/*
 * One message row of four strings with getters and setters.
 */
package com.obdedor.xingyikao.entity;

/**
 * One message row; look "1" means read.
 */
public class MessageData {
    String id;
    String title;
    /**
     * send_time is kept as text and is never parsed here.
     */
    String send_time;
    /**
     * Compare look with equals, since == on strings checks identity rather than content.
     */
    String look;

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

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getLook() {
        return look;
    }

    public void setLook(String look) {
        this.look = look;
    }
}
