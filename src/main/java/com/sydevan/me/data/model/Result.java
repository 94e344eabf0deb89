/*
 * Status is transient, so a Result read straight from a backend document has a null status. Such a
 * Result answers false to both isSuccessful and isFailed, and only the constructors give it a
 * status.
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * The outcome of a load or a backend call: its status and, on success, its data with the
 * message and status code the backend sent; on failure, the failure the backend (or the
 * transport) reported. A backend document shaped as {data, message, statusCode} also reads into
 * it directly; the status and failure are then not set.
 */
public class Result<T> {

    public enum Status {
        SUCCESS, FAILURE
    }

    private transient Status status;
    @qq1("data")
    private T data;
    @qq1("message")
    private String msg;
    @qq1("statusCode")
    private int statusCode;
    private transient FailureResponse failureResponse;

    /**
     * A successful result carrying data.
     */
    public Result(T data) {
        // Leaves msg null and statusCode 0.
        this(data, Status.SUCCESS);
    }

    /**
     * The status is stored as passed, so a null status gives a Result that is neither successful
     * nor failed.
     */
    public Result(T data, Status status) {
        this.data = data;
        this.status = status;
    }

    /**
     * A successful backend answer: its data, message and status code.
     */
    public Result(T data, String msg, int statusCode) {
        // A null message and a 0 code are accepted as they are.
        this(data, Status.SUCCESS);
        this.msg = msg;
        this.statusCode = statusCode;
    }

    /**
     * A failed result; its status code is the failure's.
     */
    public Result(FailureResponse failureResponse) {
        // Even a null failure gives a failed Result, with code 0 and a null message.
        this.status = Status.FAILURE;
        this.failureResponse = failureResponse;
        // Example: a 401 failure gives statusCode 401 and the failure's text in msg, so callers
        // can read both without opening the failure.
        this.statusCode = failureResponse != null ? failureResponse.getCode() : 0;
        this.msg = failureResponse != null ? failureResponse.getMessage() : null;
    }

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public FailureResponse getFailureResponse() {
        return failureResponse;
    }

    public boolean isSuccessful() {
        // Compares with the status field, so a Result with no status is neither successful nor
        // failed.
        return status == Status.SUCCESS;
    }

    public boolean isFailed() {
        return status == Status.FAILURE;
    }
}
