/*
 * Adds no members; it only subclasses CleverTap's in-app class d.
 */
package app.common;

public class InAppCustomView extends com.clevertap.android.sdk.inapp.d {
}
