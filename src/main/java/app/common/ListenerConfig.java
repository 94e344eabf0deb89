/*
 * Immutable pairing of a set of event names with the callback that should hear about them.
 */
package app.common;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * One registration with the analytics connector: the event names it wants to hear of and the
 * listener to tell.
 */
public final class ListenerConfig {
    public final Set<String> eventNames;
    public final AnalyticsCallback listener;

    public ListenerConfig(Set<String> eventNames, AnalyticsCallback listener) {
        // Copies the names, so later changes to the caller's set are not seen here, and wraps the
        // copy read-only; a null set throws.
        this.eventNames = Collections.unmodifiableSet(new HashSet<>(eventNames));
        this.listener = listener;
    }
}
