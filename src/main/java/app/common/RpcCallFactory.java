/*
 * Abstract gRPC factory that creates typed calls from a method descriptor and call options, and
 * reports its service name.
 */
package app.common;

import io.grpc.CallOptions;
import io.grpc.MethodDescriptor;

public abstract class RpcCallFactory {
  abstract public <RequestT, ResponseT> RpcCall<RequestT, ResponseT> newCall(
      MethodDescriptor<RequestT, ResponseT> method,
      CallOptions opts);

  public abstract String getServiceName();
}
