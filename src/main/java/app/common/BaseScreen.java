/*
 * Declares no members of its own, so it behaves exactly like DisplayUtils.
 */
package app.common;

public class BaseScreen extends DisplayUtils {
}
