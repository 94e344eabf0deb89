/*
 * Single-method interface called once per connector message, with its id and a Bundle of extras.
 */
package app.common;

import android.os.Bundle;

/**
 * Listener of the analytics connector (the library's AnalyticsConnectorListener): told of each
 * message the connector raises, by id, with its extras.
 */
public interface AnalyticsCallback {
    void dispatch(int id, Bundle extras);
}
