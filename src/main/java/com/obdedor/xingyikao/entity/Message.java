/*
 * Holds one page of the message list reply as code, msg and a list of MessageData rows.
 */
package com.obdedor.xingyikao.entity;

import java.util.List;

/**
 * Reply of the message list, one page; later pages are appended to data.
 */
public class Message {
    String code;
    String msg;
    /**
     * Returned without a copy, so appending later pages through getData grows this same list.
     */
    List<MessageData> data;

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

    public List<MessageData> getData() {
        return data;
    }

    public void setData(List<MessageData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the whole list through the list's own toString.
        return "Message{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
