package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.models.Tweet;

/** Stand-in for Twitter Kit's BaseTweetView (Twitter Kit is not served): a view showing one tweet. */
public abstract class BaseTweetView extends LinearLayout {

    private Tweet tweet;

    public BaseTweetView(Context context) {
        super(context);
    }

    public Tweet getTweet() {
        return tweet;
    }

    /** Shows the tweet. */
    public void setTweet(Tweet tweet) {
        this.tweet = tweet;
        render();
    }

    /** Draws the current tweet. */
    protected abstract void render();
}
