/*
 * Wraps a tweet load callback so that a loaded tweet is cached by its id and shown in the tweet
 * view before the optional delegate hears of it.
 */
package app.common;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.BaseTweetView;

public class TweetLoadCallback extends Callback<Tweet> {
    public final BaseTweetView tweetView;
    public final TweetRepository tweetStore;
    public final Callback<Tweet> delegate;

    public TweetLoadCallback(BaseTweetView tweetView, TweetRepository store, Callback<Tweet> delegate) {
        this.tweetView = tweetView;
        tweetStore = store;
        this.delegate = delegate;
    }

    @Override
    public void onFailure(TwitterException exception) {
        // On failure the view and cache are untouched; the error only reaches the delegate, if
        // there is one.
        if (delegate != null) {
            delegate.onFailure(exception);
        }
    }

    @Override
    public void onSuccess(Result result) {
        Tweet tweet = (Tweet) result.data;

        // Cached under the tweet's id before the view is updated.
        tweetStore.tweetCache.put(tweet.id, tweet);
        tweetView.setTweet((Tweet) result.data);
        if (delegate != null) {
            delegate.onSuccess(result);
        }
    }
}
