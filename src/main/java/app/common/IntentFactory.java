/*
 * Builds explicit intents for the chat activity, naming its class by a string so the class is
 * resolved only at run time. Both add FLAG_ACTIVITY_NEW_TASK, so a context that is not an activity
 * can start them.
 */
package app.common;

import android.content.Context;
import android.content.Intent;

/** Instabug chat's intents: the chats list, or one chat. */
public final class IntentFactory {

  /**
   * If no activity with this class name exists, starting the intent fails.
   */
  private static final String CHAT_ACTIVITY = "com.instabug.chat.ui.ChatActivity";

  private IntentFactory() {}

  /** The chats list. */
  public static Intent createMainIntent(Context context) {
    return new Intent()
        .setClassName(context, CHAT_ACTIVITY)
        .putExtra("chat_process", 160)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  /** The chat with the given id. */
  public static Intent createChatIntent(Context context, String chatId) {
    return new Intent()
        .setClassName(context, CHAT_ACTIVITY)
        .putExtra("chat_process", 161)
        .putExtra("chat_number", chatId)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }
}
