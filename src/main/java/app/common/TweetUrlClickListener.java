/*
 * Opens the stored url with an ACTION_VIEW intent, launched through IntentLauncher with the
 * Context obtained from tweetView.d.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class TweetUrlClickListener implements View.OnClickListener {
    public final com.twitter.sdk.android.tweetui.f tweetView;
    public final String url;

    public TweetUrlClickListener(com.twitter.sdk.android.tweetui.f tweetView, String url) {
        this.tweetView = tweetView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Uri.parse does not validate its input, so a malformed url still yields an intent.
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        final Context context = tweetView.d.getContext();
        IntentLauncher.launch(context, intent);
    }
}
