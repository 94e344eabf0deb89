package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's Result (Twitter Kit is not served): the data a Twitter call returned. */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
