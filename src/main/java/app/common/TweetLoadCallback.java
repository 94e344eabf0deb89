package app.common;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.tweetui.BaseTweetView;

/**
 * On success the tweet is cached by its id before the view is bound and the optional delegate is
 * notified; failures go only to the delegate.
 */
public class TweetLoadCallback extends ResultCallback<TweetModel> {
    public final BaseTweetView tweetView;
    public final TweetRepository tweetStore;
    public final ResultCallback<TweetModel> delegate;

    public TweetLoadCallback(BaseTweetView tweetView, TweetRepository store, ResultCallback<TweetModel> delegate) {
        this.tweetView = tweetView;
        tweetStore = store;
        this.delegate = delegate;
    }

    @Override
    public void onFailure(TwitterException exception) {
        if (delegate != null) {
            delegate.onFailure(exception);
        }
    }

    @Override
    public void onSuccess(ApiResult result) {
        TweetModel tweet = (TweetModel) result.data;

        // The cache is filled before the delegate runs, so the delegate can read the tweet from
        // the cache.
        tweetStore.tweetCache.put(tweet.id, tweet);
        tweetView.setTweet((TweetModel) result.data);
        if (delegate != null) {
            delegate.onSuccess(result);
        }
    }
}
