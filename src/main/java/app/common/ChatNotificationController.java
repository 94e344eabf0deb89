/*
 * Holds the pending chat notification, its click callback and the bar view, and shows or hides
 * that view.
 */
package app.common;

import android.view.View;

/** Instabug chat's in-app notification bar: the notification pending, its click callback, its view. */
public final class ChatNotificationController {

  public Object pendingNotification;
  public Object callback;
  public final View view;

  public ChatNotificationController(View view) {
    this.view = view;
  }

  /** Shows or hides the notification bar. */
  public void setActive(boolean active) {
    // GONE takes the bar out of the layout, so it takes no space while hidden.
    view.setVisibility(active ? View.VISIBLE : View.GONE);
  }
}
