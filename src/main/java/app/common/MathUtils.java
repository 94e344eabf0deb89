package app.common;

/**
 * Provides basic math utilities.
 */
public final class MathUtils {

    /**
     * Returns the value of the second range for {@code value}, when it is mapped from the first
     * range.
     */
    public static float mapRange(float value, float start1, float step1, float output1) {
        // Linear mapping: value 5, start1 2, step1 3 and output1 10 give 10 + 3 × 3 = 19.
        return output1 + (value - start1) * step1;
    }

}
