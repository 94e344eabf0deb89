/*
 * Wraps the single value a query run produced so it can be handed on as one object.
 */
package app.common;

/**
 * The value one Firestore query run produced, as handed to a QueryRunner.ResultListener.
 */
public final class QueryResult {
    public final Object value;

    public QueryResult(Object value) {
        this.value = value;
    }
}
