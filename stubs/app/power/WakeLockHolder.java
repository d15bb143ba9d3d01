// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): a counted wake lock the kit holds while rendering.
package app.power;

import android.os.PowerManager;

public final class WakeLockHolder {
    public final Object lock = new Object();
    public final String tag;
    public final PowerManager.WakeLock wakeLock;
    public int count;

    public WakeLockHolder(PowerManager.WakeLock wakeLock, String tag) {
        this.wakeLock = wakeLock;
        this.tag = tag;
    }

    public boolean isHeld() {
        return wakeLock.isHeld();
    }

    public void release() {
        if (count > 0) {
            count--;
        }
        if (count == 0 && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void forceRelease() {
        count = 0;
        while (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
