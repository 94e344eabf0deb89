package app.common;

import io.grpc.ClientCall;

/**
 * A gRPC client call (the library's ClientCall) for one method, as RpcCallFactory creates them.
 */
public abstract class RpcCall<RequestT, ResponseT> extends ClientCall<RequestT, ResponseT> {
}
