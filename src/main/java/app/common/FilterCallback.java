/*
 * One method receives the chosen item as a plain Object.
 */
package app.common;

/**
 * Told which item was chosen from an autocomplete list.
 */
public interface FilterCallback {
    void onSelection(Object item);
}
