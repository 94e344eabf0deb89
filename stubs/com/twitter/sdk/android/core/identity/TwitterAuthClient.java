package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit's TwitterAuthClient (Twitter Kit is not served, and its authorization
 * page is Twitter's): authorize hands back the session of the Twitter user who signs in, and that
 * user is only the one the user gives it ({@link #signInAs}); without one the authorization
 * fails as cancelled.
 */
public class TwitterAuthClient {

    private static TwitterSession given;

    /** The Twitter user who signs in on the next authorization page. */
    public static void signInAs(TwitterSession session) {
        given = session;
    }

    /** Opens the authorization page; its answer comes on the main thread. */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession session = given;
        given = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (session == null) {
                callback.onFailure(new TwitterException("Authorization failed, request was canceled."));
            } else {
                callback.onSuccess(new Result<>(session));
            }
        });
    }
}
