/*
 * Run once after a delay, it checks the controller's pending flag, sets it, and posts true to the
 * observers of done.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;

/**
 * Runs a while after the items of a repeated order were sent to the cart: unless the order went
 * on meanwhile (the controller's pending flag), it is marked as gone on and done is told.
 */
public final class DelayedOrderNotifier implements Runnable {
    public final CartController controller;
    public final MutableLiveData<Boolean> done;

    public DelayedOrderNotifier(CartController controller, MutableLiveData<Boolean> done) {
        this.controller = controller;
        this.done = done;
    }

    @Override
    public void run() {
        if (!controller.pending) {
            controller.pending = true;
            // setValue may only be called on the main thread, so this runnable must be posted
            // there.
            done.setValue(Boolean.TRUE);
        }
    }
}
