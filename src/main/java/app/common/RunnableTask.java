/*
 * Runs one of five actions picked by the constructor through kind and applied to the single target
 * object. The actions are registering a callback built on a ListenerHolder, two calls into
 * Firebase objects, and enabling or disabling a pair of toggles. Arrow-form cases do not fall
 * through, so exactly one branch runs per call.
 */
package app.common;

import com.google.firebase.firestore.util.Logger;
import com.google.firebase.messaging.FirebaseMessaging;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(com.google.firebase.firestore.remote.f target) {
        kind = 1;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                ListenerHolder holder = (ListenerHolder) target;
                // The callback is built on the same holder whose listener it registers with.
                holder.listener.register(new ListenerCallback(holder));
            }
            case 1 -> {
                com.google.firebase.firestore.remote.f store = (com.google.firebase.firestore.remote.f) target;
                // Only when e_3 is set is the debug line logged and e() called; otherwise this
                // branch does nothing.
                if (store.e_3) {
                    Object[] args = new Object[0];
                    Logger.a(Logger.Level.DEBUG, "RemoteStore", "Restarting streams for network reachability change.", args);
                    store.e();
                }
            }
            case 2 -> {
                com.google.firebase.installations.a installations = (com.google.firebase.installations.a) target;
                installations.b(false);
            }
            case 3 -> ((FirebaseMessaging.a) target).this$0.b.j();
            // Kind 4 arrives here; both toggles get the same enabled flag from the holder.
            default -> {
                SettingsHolder holder = (SettingsHolder) target;
                ToggleController controller = holder.controller;
                boolean enabled = holder.enabled;
                controller.firstToggle.setEnabled(enabled);
                controller.secondToggle.setEnabled(enabled);
            }
        }
    }

    public RunnableTask(com.google.firebase.installations.a target) {
        kind = 2;
        this.target = target;
    }

    public RunnableTask(FirebaseMessaging.a target) {
        kind = 3;
        this.target = target;
    }

    public RunnableTask(SettingsHolder target) {
        kind = 4;
        this.target = target;
    }

    public RunnableTask(ListenerHolder target) {
        kind = 0;
        this.target = target;
    }
}
