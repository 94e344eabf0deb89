/*
 * Holds the controller that a cart call's message is passed to, and the one-method interface that
 * controller implements.
 */
package app.common;

/**
 * Hands a message that a cart call answered to the controller that handles it
 * (CallbackDispatcher3 kind 12).
 */
public final class CartMessageCallback {
    public final Controller controller;

    public CartMessageCallback(Controller controller) {
        this.controller = controller;
    }

    /** Handles the message of a cart call. */
    public interface Controller {
        void handleMessage(String message);
    }
}
