/*
 * Observes an Event-wrapped live value of HomeActivity and routes it by kind. Kind 0 goes to
 * onViewStep, and any other kind goes to onLoginStateChanged, followed by a user refresh on login.
 */
package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.ui.home.HomeActivity;

/**
 * Two account-related live values of HomeActivity; kind 0 takes the checkout step the user has to
 * go through (Event of Integer: 2 sign in, 3 checkout, 4 add a phone number, 5 verify), any other
 * kind a change of the login state (Event of Boolean).
 */
public final class ProfileObserver implements ChangeObserver {
    public final HomeActivity target;
    public final int kind;

    public ProfileObserver(HomeActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        Event event = (Event) value;
        // Null events and events marked as handled are ignored.
        if (event == null || event.isAlreadyHandled()) return;
        if (kind == 0) {
            // The cast assumes that kind 0 observes an Integer event; false is passed on
            // unchanged.
            target.onViewStep((Integer) event.getData(), false);
        } else {
            Boolean loggedIn = (Boolean) event.getData();
            // A null payload stops here, before any state change is made.
            if (loggedIn == null) return;
            target.onLoginStateChanged(loggedIn);
            // A user who just logged in is shown with their data at once.
            if (loggedIn) {
                target.refreshUser();
            }
        }
    }
}
