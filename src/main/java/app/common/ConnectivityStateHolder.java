/*
 * Tracks one gRPC connectivity state, starting at IDLE, and notifies the waiting listeners when it
 * changes. setState ignores a repeated value, and once the state is SHUTDOWN it ignores every
 * later change. Otherwise it swaps in a fresh listener list before dispatching, so each registered
 * listener fires once and runs on its own executor.
 */
package app.common;

import io.grpc.ConnectivityState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class ConnectivityStateHolder {
    public volatile ConnectivityState state;
    public ArrayList<StateListener> listeners;

    {
        state = ConnectivityState.IDLE;
        listeners = new ArrayList();
    }

    public void setState(ConnectivityState newState) {
        GeoUtils.checkNotNull(newState, "newState");
        // For example, IDLE to CONNECTING notifies listeners, CONNECTING to CONNECTING does
        // nothing, and SHUTDOWN to READY is ignored, so SHUTDOWN is final.
        if (this.state != newState && this.state != ConnectivityState.SHUTDOWN) {
            this.state = newState;
            if (!this.listeners.isEmpty()) {
                ArrayList pending = this.listeners;
                // The list is replaced before iterating, so a callback that registers again lands
                // in the new list for the next change and does not alter the list being walked.
                this.listeners = new ArrayList();
                Iterator iterator = pending.iterator();

                while (iterator.hasNext()) {
                    StateListener listener = (StateListener) iterator.next();
                    listener.executor.execute(listener.callback);
                }
            }

        }
    }

    public static final class StateListener {
        public final Runnable callback;
        public final Executor executor;

        public StateListener(Runnable callback, Executor executor) {
            this.callback = callback;
            this.executor = executor;
        }
    }
}
