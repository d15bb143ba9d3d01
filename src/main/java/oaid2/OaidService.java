/*
 * Defines a Binder interface for registering and unregistering a callback with a remote identifier
 * service; the nested Proxy is the client side. Proxy wraps the service's IBinder and turns each
 * call into a synchronous transact: register uses code 3 and unregister uses code 2, and both send
 * the interface token followed by the callback binder.
 */
package oaid2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {

    public static abstract class Stub extends Binder implements OaidService {
        public static final int transactionCode = 0;

        public static final class Proxy implements OaidService {
            /**
             * The service binder that asBinder returns, so the framework can tell which remote
             * object this proxy speaks to.
             */
            public final IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void registerCallback(com.hihonor.ads.identifier.a_2.b_2 callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must match the descriptor the service enforces, or the remote side
                    // rejects the call.
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    data.writeStrongBinder(callback == null ? null : callback);
                    if (!this.remote.transact(3, data, reply, 0)) {
                    }
                    // Rethrows any exception the service wrote into the reply; the finally block
                    // recycles both parcels on every path.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(com.hihonor.ads.identifier.a_2.a_3 callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    data.writeStrongBinder(callback == null ? null : callback);
                    if (!this.remote.transact(2, data, reply, 0)) {
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void registerCallback(com.hihonor.ads.identifier.a_2.b_2 callback) throws RemoteException;

    void unregisterCallback(com.hihonor.ads.identifier.a_2.a_3 callback) throws RemoteException;
}
