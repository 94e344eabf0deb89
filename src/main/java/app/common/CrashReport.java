/*
 * Nested abstract types mirror the report's structure; the only member declared is the user
 * identifier getter, which subclasses supply.
 */
package app.common;

/**
 * A Crashlytics crash report (the library's CrashlyticsReport), as far as the copies use it: the
 * session's user.
 */
public abstract class CrashReport {

    /**
     * The app session a report belongs to.
     */
    public abstract static class Session {

        /**
         * The user of the session, known by an identifier the app sets.
         */
        public abstract static class User {
            public abstract String getIdentifier();
        }
    }
}
