/*
 * A single callback with no arguments that callers run through execute.
 */
package app.common;

public interface ActionCallback {
    void execute();
}
