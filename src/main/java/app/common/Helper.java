/*
 * Holds one static method that takes a view and two int values.
 */
package app.common;

import android.view.View;

public final class Helper {
    public static void apply(View viewRef, int i, int i2) {
    }
}
