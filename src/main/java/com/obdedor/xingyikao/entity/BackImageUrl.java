package com.obdedor.xingyikao.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reply of an image upload; data.url is where the file is served.
 */
public class BackImageUrl {
    String code;
    String msg;
    DataBean data;

    /** The reply in body, or null when body is empty or no JSON (an error page). */
    public static BackImageUrl of(String body) {
        try {
            return new Gson().fromJson(body, BackImageUrl.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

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

    @Override
    public String toString() {
        return "BackImageUrl{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }
}
