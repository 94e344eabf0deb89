/*
 * Sends app events to Facebook App Events through static calls; the class cannot be instantiated.
 */
package com.sydevan.me.util;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

/**
 * The app's events for Facebook App Events. Nothing is sent while the Facebook SDK is not set up.
 */
public final class AppEvents {
    private AppEvents() {
    }

    /**
     * Something was added to the cart.
     */
    public static void onAddToCart() {
        // An event logged before the SDK is set up is dropped, not queued.
        if (FacebookSdk.isInitialized()) {
            // A new logger is made for each event from the SDK's own application context, so
            // callers need no Context.
            AppEventsLogger.newLogger(FacebookSdk.getApplicationContext()).logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART);
        }
    }
}
