/*
 * Handles a click on a chat notification. It clears the controller's pending notification and
 * deactivates it, then opens the main screen when the session type is 1 or else a chat screen for
 * the session item at index 1. Finally it marks no notification as showing.
 */
package app.common;

import android.app.Activity;
import android.view.View;

import com.instabug.library.PresentationManager;

public class NotificationClickListener implements View.OnClickListener {

    public final ChatNotificationController owner;

    public NotificationClickListener(ChatNotificationController controller) {
        owner = controller;
    }

    @Override
    public void onClick(View view) {
        owner.pendingNotification = null;
        owner.setActive(false);
        // The controller's callback must be a ChatNotificationManager.ClickCallback, or this cast
        // throws ClassCastException.
        ChatNotificationManager.ClickCallback callback = (ChatNotificationManager.ClickCallback) owner.callback;
        ChatNotificationManager mModelSession = callback.owner;
        Activity activity = callback.activity;
        if (mModelSession.type == 1) {
            activity.startActivity(IntentFactory.createMainIntent(activity));
        } else {
            activity.startActivity(IntentFactory.createChatIntent(activity,
                    ((com.instabug.chat.e.d) ListHelper.get(mModelSession.items, 1)).d()));
        }
        PresentationManager.getInstance().setNotificationShowing(false);
    }
}
