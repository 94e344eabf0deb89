/*
 * Compares two ints without subtraction, so values far apart cannot overflow.
 */
package app.common;

/**
 * Comparison helper of the Firestore copies.
 */
public final class Comparisons {
    private Comparisons() {
    }

    /**
     * Negative, zero or positive as first is less than, equal to or greater than second.
     */
    public static int compareInts(int first, int second) {
        return Integer.compare(first, second);
    }
}
