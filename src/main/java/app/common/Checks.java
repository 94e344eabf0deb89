/*
 * Checks a method argument by throwing IllegalArgumentException, without a message, when the
 * condition is false.
 */
package app.common;

/**
 * Argument checks of the ExoPlayer copies (the library's Assertions).
 */
public final class Checks {
    private Checks() {
    }

    /**
     * Throws IllegalArgumentException when the expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
