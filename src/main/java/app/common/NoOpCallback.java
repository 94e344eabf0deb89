/*
 * Declares no methods, so it is used only as a type.
 */
package app.common;

public interface NoOpCallback {
}
