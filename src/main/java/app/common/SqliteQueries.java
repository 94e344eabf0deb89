/*
 * Groups query callback types; the private constructor keeps the holder from being created, and
 * ResultListener receives one numeric result.
 */
package app.common;

/**
 * Callback types of the Firestore SQLite queries.
 */
public final class SqliteQueries {
    private SqliteQueries() {
    }

    /**
     * Told the number a query produced (a count, a sequence number or an id).
     */
    public interface ResultListener {
        void onResult(Long value);
    }
}
