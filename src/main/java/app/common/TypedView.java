/*
 * An interface with no members whose type parameter is bounded to View subclasses.
 */
package app.common;

import android.view.View;

public interface TypedView<T extends View> {
}
