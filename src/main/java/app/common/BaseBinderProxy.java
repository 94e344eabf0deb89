/*
 * Stores the binder it was created with and returns that same one from asBinder, so proxy and
 * binder stay paired.
 */
package app.common;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the client side of an AIDL interface: calls go to the remote binder.
 */
public class BaseBinderProxy implements IInterface {
    public final IBinder remote;

    public BaseBinderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
