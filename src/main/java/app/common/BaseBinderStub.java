/*
 * Returns itself from asBinder, so the stub instance is the binder handed to clients.
 */
package app.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the service side of an AIDL interface: the binder is the object itself.
 */
public class BaseBinderStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
