package com.pellelin.user.Http;

/**
 * Envelope of every server answer: {"code": 0, "msg": "…", "data": {"result": T}}. A code other
 * than UrlConfig.RESPONSE_SUCCESS is a failure described by msg.
 */
public class BaseModels<T> {

    private int code;
    private String msg;
    private DataBean<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean<T> getData() {
        return data;
    }

    public static class DataBean<T> {
        private T result;

        public T getResult() {
            return result;
        }
    }
}
