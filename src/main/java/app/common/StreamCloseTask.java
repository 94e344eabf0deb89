/*
 * Context task that reports a call's close to its listener with a stored status. The base task is
 * built from the transport's e field, and notifyClosed sets transport.t_3 before invoking onClose.
 */
package app.common;

import io.grpc.Status;

public class StreamCloseTask extends ContextTask {
    public final io.grpc.internal.i transport;
    public final CallBase.Listener listener;
    public final Status status;

    public StreamCloseTask(io.grpc.internal.i transport, CallBase.Listener listener, Status status) {
        super(transport.e);
        this.transport = transport;
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void notifyClosed() {
        // The trailers passed to onClose are always a new, empty Metadata.
        io.grpc.Metadata trailers = new io.grpc.Metadata();
        // The listener is closed at most once per call
        if (!this.transport.t_3) {
            this.transport.t_3 = true;
            this.listener.onClose(this.status, trailers);
        }
    }
}
