/*
 * Holds the kind of chat notification being shown and its message items. Each click callback pairs
 * this manager with the activity the notification appeared in.
 */
package app.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Instabug chat's notification manager: the notification shown, of type 1 (several chats, opens
 * the list) or another (one chat; items holds its messages).
 */
public final class ChatNotificationManager {

  /**
   * A value of 1 means several chats; any other value means a single chat, whose messages are in
   * items.
   */
  public int type;
  /**
   * Items are untyped and kept in insertion order.
   */
  public final List<Object> items = new ArrayList<>();

  /** What a click on the notification opens, from the activity it was shown in. */
  public static final class ClickCallback {
    public final ChatNotificationManager owner;
    public final Activity activity;

    public ClickCallback(ChatNotificationManager owner, Activity activity) {
      this.owner = owner;
      this.activity = activity;
    }
  }
}
