/*
 * Static helpers: linear colour blending, scheduler and disposable factories, HTTP method checks,
 * an overflow thrower and a fixed index-to-string lookup.
 */
package app.common;

import android.graphics.Color;

import app.common.RunnableDisposable;
import io.reactivex.internal.functions.Functions;

public class DisplayUtils {
    /**
     * rate weights color1 and 1 - rate weights color2 per channel, and each result is truncated to
     * int. Alpha is dropped because Color.rgb returns an opaque colour. Example: rate 0.25, red
     * 200 in color1 and 0 in color2 gives (int)(0 * 0.75 + 200 * 0.25) = 50.
     */
    public static int blendColors(double rate, int color1, int color2) {
        final int redA = Color.red(color2);
        final int redB = Color.red(color1);
        final int greenA = Color.green(color2);
        final int greenB = Color.green(color1);
        final int blueA = Color.blue(color2);
        final int blueB = Color.blue(color1);
        final double invRate = 1.0 - rate;
        return Color.rgb(
                (int) (redA * invRate + redB * rate),
                (int) (greenA * invRate + greenB * rate),
                (int) (blueA * invRate + blueB * rate)
        );
    }

    /**
     * Returns a DefaultTaskScheduler while its shared state is still null, and otherwise a
     * MultiTypeHandler built with kind 17.
     */
    public static TaskScheduler createScheduler() {
        if (DefaultTaskScheduler.sharedState == null) {
            return new DefaultTaskScheduler();
        } else {
            return new MultiTypeHandler(17);
        }
    }

    /**
     * Wraps RxJava's no-op runnable, so disposing the handle runs nothing.
     */
    public static DisposableHandle emptyDisposable() {
        return new RunnableDisposable(Functions.EMPTY_RUNNABLE);
    }

    public static com.twitter.sdk.android.core.internal.scribe.a scribeConfig;

    /**
     * Matches are exact and case-sensitive, so "post" returns false, and a null method throws
     * NullPointerException.
     */
    public static boolean isRequestWithBody(String method) {
        return method.equals("POST")
                || method.equals("PATCH")
                || method.equals("PUT")
                || method.equals("DELETE")
                || method.equals("MOVE");
    }

    /**
     * PATCH and PROPPATCH pass through isBodyMethod, while GET and HEAD return false.
     */
    public static boolean isAllowedWithBody(String method) {
        return isBodyMethod(method)
                || method.equals("OPTIONS")
                || method.equals("DELETE")
                || method.equals("PROPFIND")
                || method.equals("MKCOL")
                || method.equals("LOCK");
    }

    public static boolean isBodyMethod(String method) {
        return method.equals("POST")
                || method.equals("PUT")
                || method.equals("PATCH")
                || method.equals("PROPPATCH")
                || method.equals("REPORT");
    }

    /**
     * Always throws ArithmeticException, so a call never returns normally.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Index 0 maps to "P" and 1 through 26 map to one fixed string each; any index outside 0..26,
     * negative ones included, returns an empty string.
     */
    public static String indexToChar(int index){
        switch (index){
            case 0:return "P";
            case 1:return "\u0100";
            case 2:return "\u0101";
            case 3:return "\u0102";
            case 4:return "\u0103";
            case 5:return "\u0104";
            case 6:return "\u0105";
            case 7:return "\u0106";
            case 8:return "\u0107";
            case 9:return "\u0108";
            case 10:return "\u0109";
            case 11:return "\u010A";
            case 12:return "\u010B";
            case 13:return "\u010C";
            case 14:return "\u010D";
            case 15:return "\u010E";
            case 16:return "\u010F";
            case 17:return "\u0110";
            case 18:return "\u0111";
            case 19:return "\u0112";
            case 20:return "\u0113";
            case 21:return "\u0114";
            case 22:return "\u0115";
            case 23:return "\u0116";
            case 24:return "\u0117";
            case 25:return "\u0118";
            case 26:return "\u0119";
            default:return "";
        }
    }
}
