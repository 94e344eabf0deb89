/*
 * A static holder whose private constructor stops it being created from outside.
 */
package app.common;

/**
 * Parcel helpers of the Play Install Referrer client. Proxies read initMarker before writing a
 * request so that this class is initialised; its value (0) is not used.
 */
public final class ParcelUtils {
    public static int initMarker;

    private ParcelUtils() {
    }
}
