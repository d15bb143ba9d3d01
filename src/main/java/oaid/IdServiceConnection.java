/*
 * Service connection that hands the bound binder to BoundServiceIdSource: onServiceConnected
 * stores it and releases the shared latch that isSupported waits on, and onServiceDisconnected
 * clears the binder and the proxy so the next isSupported call binds again.
 */
package oaid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

public final class IdServiceConnection implements ServiceConnection {
    /**
     * Set by BoundServiceIdSource once the binder arrives; this class only clears it.
     */
    public OaidServiceProxy proxy;
    public final CountDownLatch connected;
    public final String descriptor;
    public IBinder binder;

    public IdServiceConnection(String descriptor, CountDownLatch connected) {
        this.descriptor = descriptor;
        this.connected = connected;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            this.binder = iBinder;
            this.connected.countDown();
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.proxy = null;
        this.binder = null;
    }
}
