package com.twitter.sdk.android.tweetui;

import android.view.View;

/**
 * Stand-in for a Twitter Kit tweet-UI view holder under its R8 name (Twitter Kit is not served),
 * with the member the copied URL click listener uses: d is its view, whose context opens links.
 */
public class f {

    public final View d;

    public f(View view) {
        this.d = view;
    }
}
