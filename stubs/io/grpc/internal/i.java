package io.grpc.internal;

import io.grpc.Context;

/**
 * Stand-in for gRPC's ClientCallImpl under its R8-shortened name i, as far as its close task reads
 * it: the call's Context (e) and whether its listener was already closed (t_3). The served
 * grpc-core has the class only as ClientCallImpl, with these fields private.
 */
public class i {
    public final Context e;
    public boolean t_3;

    public i(Context context) {
        this.e = context;
    }
}
