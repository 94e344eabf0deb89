/*
 * Generic read-only envelope whose data type T is chosen at each use, so one class covers every
 * response shape. statusCode is 0 and message is null until filled.
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * The envelope of the backend's answers: the data asked for, a message for the user and the
 * backend's own status code.
 */
public class BaseResponse<T> {

    @qq1("data")
    private T data;
    @qq1("message")
    private String message;
    @qq1("statusCode")
    private int statusCode;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
