/*
 * Binder IPC contract with a single call, sendParams, which sends a Bundle to a remote service.
 * The nested Proxy wraps the remote IBinder and marshals each call into a Parcel transaction,
 * waiting for the reply.
 */
package app.mcs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
    void sendParams(Bundle params) throws RemoteException;


    abstract class Stub extends Binder implements McsSdkService {
        public static final int SEND_PARAMS_CODE = 0;

        public static final class Proxy implements McsSdkService {
            /**
             * 远程Binder句柄
             */
            public final IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            /**
             * 发送参数
             *
             * @param data 参数
             * @throws RemoteException RemoteException
             */
            @Override
            public void sendParams(Bundle data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token lets the receiving side check which interface the call
                    // is for; the 1 that follows marks a non-null Bundle in the parcel.
                    request.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                    request.writeInt(1);
                    data.writeToParcel(request, 0);
                    // Flags 0 make the call synchronous, so it blocks until the remote side writes
                    // the reply.
                    remote.transact(1, request, reply, 0);
                    // Rethrows any exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // the transaction throws.
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
