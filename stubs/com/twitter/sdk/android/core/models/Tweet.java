package com.twitter.sdk.android.core.models;

/** Stand-in for Twitter Kit's Tweet model (Twitter Kit is not served): a tweet, by id, with its text. */
public class Tweet {

    public final long id;
    public final String text;

    public Tweet(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
