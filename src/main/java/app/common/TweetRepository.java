/*
 * Keeps at most 20 tweets. When more are put, LruCache evicts the least recently used one.
 */
package app.common;

import android.util.LruCache;

import com.twitter.sdk.android.core.models.Tweet;

/** Twitter Kit's TweetRepository: the tweets loaded so far, cached by id. */
public final class TweetRepository {

  public final LruCache<Long, Tweet> tweetCache = new LruCache<>(20);
}
