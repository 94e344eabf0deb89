/*
 * A listener interface with separate calls for a view attaching to its window and detaching from
 * it.
 */
package app.common;

import android.view.View;

/** Told when a view is attached to or detached from its window. */
public interface ViewListener {

  void onAttached(View view);

  void onDetached(View view);
}
