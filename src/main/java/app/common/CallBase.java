package app.common;

import io.grpc.ClientCall;

/**
 * A gRPC client call as the close task sees it; CallBase.Listener is ClientCall.Listener.
 */
public abstract class CallBase<ReqT, RespT> extends ClientCall<ReqT, RespT> {
}
