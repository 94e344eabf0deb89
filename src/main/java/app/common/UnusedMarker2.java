/*
 * Empty final class with no members and no behavior.
 */
package app.common;

public final class UnusedMarker2 {
}
