/*
 * A base class that keeps the view a subclass shows loaded resources in. The view is fixed at
 * construction.
 */
package app.common;

import android.view.View;

/** Glide's target.ViewTarget: a view that loaded resources are shown in. */
public abstract class ViewTarget {

  public final View view;

  public ViewTarget(View view) {
    this.view = view;
  }

  /** Shows a loaded resource. */
  public abstract void onResourceReady(Object resource);
}
