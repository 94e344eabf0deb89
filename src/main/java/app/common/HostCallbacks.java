/*
 * Host activities implement this; a screen calls popBackStack to leave.
 */
package app.common;

/**
 * What every screen's host activity does for it: take the screen off the back stack.
 */
public interface HostCallbacks {
    void popBackStack();
}
