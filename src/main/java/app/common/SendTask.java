/*
 * Runnable that persists one event to the sender's event store, with the write made only inside
 * the guard's critical section. Any exception thrown there is caught and logged as a warning.
 */
package app.common;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.logging.Level;

/**
 * The work of one EventSender.send: stores the event in the sender's event store, inside the
 * sender's synchronization guard, for the uploader to send later. A failure is logged and passed
 * to the callback.
 */
public final class SendTask implements Runnable {
    private final EventSender sender;
    private final TransportContext transportContext;
    private final ErrorCallback callback;
    private final EventInternal event;

    public SendTask(EventSender sender, TransportContext transportContext, ErrorCallback callback,
                    EventInternal event) {
        this.sender = sender;
        this.transportContext = transportContext;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            sender.guard.runCriticalSection(() -> sender.eventStore.persist(transportContext, event));
        } catch (Exception e) {
            EventSender.LOGGER.log(Level.WARNING, "Error scheduling event " + e.getMessage(), e);
            // Only failures reach the callback; a successful store does not call it.
            callback.onError(e);
        }
    }
}
