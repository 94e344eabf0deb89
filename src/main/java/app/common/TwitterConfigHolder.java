/*
 * Keeps the context, session manager, Twitter auth config and enabled flag passed in at
 * construction as final fields for other code to read.
 */
package app.common;

import android.content.Context;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import java.util.concurrent.ExecutorService;

public class TwitterConfigHolder {

    public final Context context;

    public final SessionManager sessionManager;
    public final TwitterAuthConfig authConfig;
    /**
     * This is a boxed Boolean, so it can hold null as well as true or false.
     */
    public final Boolean enabled;

    public TwitterConfigHolder(Context context,
                        SessionManager sessionManager,
                        TwitterAuthConfig authConfig,
                        ExecutorService executorService,
                        Boolean enabled,
                        TwitterSessionCallback callback) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.authConfig = authConfig;
        this.enabled = enabled;
    }
}
