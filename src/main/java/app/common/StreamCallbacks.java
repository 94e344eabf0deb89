/*
 * Abstract holder of a gRPC listener contract that receives response headers and then the closing
 * Status.
 */
package app.common;

import io.grpc.Status;

public abstract class StreamCallbacks {

    public static abstract class Listener {

        public abstract void onHeaders(io.grpc.Metadata headers);

        public abstract void onClose(Status status);
    }
}
