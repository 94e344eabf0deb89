/*
 * Contract, extending MessageStream, for an object that receives a stream's control events and
 * status errors and is handed the gRPC ClientStreamListener and a ready flag to hold.
 */
package app.common;

import io.grpc.Status;
import io.grpc.internal.ClientStreamListener;

public interface GrpcStreamListener extends MessageStream {
    public void onFlowControl(int value);

    public void onPing(int i);

    public void onGoAway(io.grpc.k goAwayStatus);

    public void onHeaders(MultiTypeHolder headerVals);

    public void onError(Status status);

    public void onUserAgent(String userAgent);

    public void onAttributes(StreamAttributes attributes);

    public void onReady();

    public void setStreamListener(ClientStreamListener clientStreamListener);

    public void setReadyState(boolean isReady);

}
