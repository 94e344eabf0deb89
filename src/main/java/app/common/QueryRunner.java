/*
 * Groups the query runner's callback types; the private constructor keeps the class itself from
 * being created.
 */
package app.common;

/**
 * Callback types of the Firestore query runner.
 */
public final class QueryRunner {
    private QueryRunner() {
    }

    /**
     * Told the value a query run produced.
     */
    public interface ResultListener {
        void onResult(Object value);
    }
}
