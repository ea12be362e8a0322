package com.dalrevex.common.model;

/**
 * Response body of a union API: a code ("0" on success), a message and the data.
 */
public class BaseApiModel<T> {
    public String code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return "0".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
