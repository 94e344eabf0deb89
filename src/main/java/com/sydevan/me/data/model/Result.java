package com.sydevan.me.data.model;

/**
 * The outcome of a load: its status and, on success, its data.
 */
public class Result<T> {

    public enum Status {
        SUCCESS, FAILURE
    }
}
