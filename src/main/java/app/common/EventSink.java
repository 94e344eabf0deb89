/*
 * Declares one call that hands an event and its transport context to a sink and reports failure
 * through the callback.
 */
package app.common;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Takes datatransport events for later upload (the library's Scheduler); the callback hears of a
 * failure to take one.
 */
public interface EventSink {
    void send(TransportContext transportContext, EventInternal event, ErrorCallback callback);
}
