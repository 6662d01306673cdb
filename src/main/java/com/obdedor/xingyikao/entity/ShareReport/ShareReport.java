/*
 * Holds the share-for-points reply as code, msg and a nested DataBean of two strings.
 */
package com.obdedor.xingyikao.entity.ShareReport;

/**
 * Reply of the share-for-points query; isjifen "0" means the points are not claimed yet.
 */
public class ShareReport {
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
     * Both fields are null until set, so guard against a missing data object before reading them.
     */
    public static class DataBean {
        /**
         * Compare isjifen with equals, since == checks identity rather than content.
         */
        String isjifen;
        /**
         * jifensl is text, so parse it before any arithmetic.
         */
        String jifensl;

        public String getIsjifen() {
            return isjifen;
        }

        public void setIsjifen(String isjifen) {
            this.isjifen = isjifen;
        }

        public String getJifensl() {
            return jifensl;
        }

        public void setJifensl(String jifensl) {
            this.jifensl = jifensl;
        }
    }
}
