/*
 * Declares a callback with one no-argument action method, onAction.
 */
package app.common;

public interface ActionCallback2 {
    void onAction();
}
