/*
 * Holds the set of registered libraries, each a name with its version, as a read-only copy.
 */
package app.common;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The libraries registered with Firebase, each as an Entry (name and version), from which the
 * library's DefaultUserAgentPublisher builds the user agent.
 */
public final class RegisteredComponents {
    public final Set<Entry> entries;

    public RegisteredComponents(Set<Entry> entries) {
        // Copied before wrapping, so later changes to the caller's set do not show here; Entry
        // does not override equals, so two entries with the same name and version both stay.
        this.entries = Collections.unmodifiableSet(new HashSet<>(entries));
    }

    /**
     * One registered library: its name and version.
     */
    public static final class Entry {
        public final String name;
        public final String version;

        public Entry(String name, String version) {
            this.name = name;
            this.version = version;
        }
    }
}
