package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's Callback (Twitter Kit is not served): told the result of a Twitter
 * call, under the names the copied tweet callbacks use (onSuccess / onFailure).
 */
public abstract class Callback<T> {

    public abstract void onSuccess(Result<T> result);

    public abstract void onFailure(TwitterException exception);
}
