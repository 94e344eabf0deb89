/*
 * Implements an event sink that sends events asynchronously: send hands a SendTask to the executor
 * and returns at once. The sender keeps the event store, transport runtime, clock and
 * synchronization guard, and passes itself to each task so the task can reach them. The logger is
 * named after TransportRuntime.
 */
package app.common;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class EventSender implements EventSink {
  public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
  public final Executor executor;
  public final EventStore eventStore;
  public final TransportRuntime transportRuntime;
  public final Clock clock;
  public final SynchronizationGuard guard;

  public EventSender(
      Executor executor,
      EventStore eventStore,
      TransportRuntime transportRuntime,
      Clock systemClock,
      SynchronizationGuard guard) {
    this.executor = executor;
    this.eventStore = eventStore;
    this.transportRuntime = transportRuntime;
    this.clock = systemClock;
    this.guard = guard;
  }

  @Override
  public void send(com.google.android.datatransport.runtime.TransportContext transportContext, EventInternal event, ErrorCallback callback) {
    // Nothing is sent on the caller's thread. The callback travels with the task instead of being
    // invoked here.
    this.executor.execute(new SendTask(this, transportContext, callback, event));
  }
}
