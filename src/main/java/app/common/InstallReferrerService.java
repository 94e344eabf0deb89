/*
 * Binder interface for asking a remote service for install referrer details, with a proxy that
 * carries each request across the process boundary. getInstallReferrer writes the interface token,
 * a presence flag and the request bundle into one parcel, then makes transaction 1. It then reads
 * an exception header from the reply, followed by a bundle that may be null.
 */
package app.common;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface
{
    Bundle getInstallReferrer(Bundle request) throws RemoteException;
    
    public abstract static class Stub extends BaseBinderStub implements InstallReferrerService
    {
        public static final int transactionBase = 0;
        
        public static class StubProxy extends BaseBinderProxy implements InstallReferrerService
        {
            @Override
            public final Bundle getInstallReferrer(final Bundle bundle) throws RemoteException {
                final Parcel parcel = Parcel.obtain();
                // The token must match the descriptor the remote side checks, otherwise the call
                // is rejected.
                parcel.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                final int marker = ParcelUtils.initMarker;
                // non-null flag before the bundle
                parcel.writeInt(1);
                bundle.writeToParcel(parcel, 0);
                final Parcel obtain = Parcel.obtain();
                try {
                    super.remote.transact(1, parcel, obtain, 0);
                    // readException rethrows any exception the remote side wrote into the reply.
                    obtain.readException();
                }
                catch (RuntimeException ex) {
                    obtain.recycle();
                    throw ex;
                }
                finally {
                    parcel.recycle();
                }
                final Bundle result;
                // A leading 0 in the reply means no bundle was sent, so the result is null. Any
                // other value means a bundle follows.
                if (obtain.readInt() == 0) {
                    result = null;
                }
                else {
                    result = Bundle.CREATOR.createFromParcel(obtain);
                }
                obtain.recycle();
                return result;
            }
            
            public StubProxy(final IBinder binder) {
                super(binder);
            }
        }
    }
}
