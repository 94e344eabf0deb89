/*
 * A callback fed one query value per call; values arrive as untyped Objects.
 */
package app.common;

/**
 * Receives the values (rows, keys, results) a Firestore SQLite query produces, one at a time.
 */
public interface Consumer {
    void accept(Object value);
}
