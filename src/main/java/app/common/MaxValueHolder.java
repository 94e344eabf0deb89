/*
 * A mutable int holder whose public field starts at zero and is updated in place.
 */
package app.common;

/**
 * The largest value read so far from a column of query rows (0 before any row).
 */
public final class MaxValueHolder {
    public int maxValue;
}
