/*
 * Thin binder client: queryIdFromService writes the interface token and string arguments into a
 * Parcel, sends transaction code 1, rethrows any remote exception and reads a single string back.
 * Any failure is caught and becomes an empty string, which BoundServiceIdSource treats as no id.
 */
package oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

public final class OaidServiceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public OaidServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final String queryIdFromService(String packageName, String signature) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            // Empty arguments are skipped rather than written, so the service gets fewer strings
            // and their positions shift; e.g. with no signature, "OUID" arrives second instead of
            // third.
            if (!TextUtils.isEmpty(packageName)) {
                data.writeString(packageName);
            }
            if (!TextUtils.isEmpty(signature)) {
                data.writeString(signature);
            }
            if (!TextUtils.isEmpty("OUID")) {
                data.writeString("OUID");
            }
            // Flag 0 makes this a blocking call that returns after the reply is filled.
            this.binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Throwable th) {
            try {
                data.recycle();
                reply.recycle();
            } catch (Exception unused) {
            }
            return "";
        }
    }
}
