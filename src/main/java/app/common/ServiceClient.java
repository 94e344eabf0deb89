/*
 * Namespace for the message host interface and the holder that ties a service call to the screen
 * whose showMessage receives its text. The private constructor prevents instances.
 */
package app.common;

/**
 * Service calls whose answer is a message for the user: ServiceCallback hands the text to the
 * screen that made the call (CallbackDispatcher kind 13).
 */
public final class ServiceClient {

    private ServiceClient() {
    }

    /** A screen that shows a message to the user. */
    public interface MessageHost {
        void showMessage(String message);
    }

    /** Holds the screen a call's message goes to. */
    public static final class ServiceCallback {
        public final MessageHost owner;

        public ServiceCallback(MessageHost owner) {
            this.owner = owner;
        }
    }
}
