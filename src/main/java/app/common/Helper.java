package app.common;

public final class Helper {
    /**
     * Does nothing, whatever the arguments.
     */
    public static void apply(ViewRef viewRef, int i, int i2) {
    }
}
