// Stand-in for play-services-basement's PlatformVersion (com.google.android.gms.common.util, not served): which Android versions the messaging code treats apart.
package platform;

import android.os.Build;

public final class ServiceChecker {
    /** Android 8 (O) or later, where a background start of a service is refused. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
