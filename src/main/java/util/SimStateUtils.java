/*
 * Returns 1 only for SIM_STATE_READY. Absent, locked or unknown states and a missing telephony
 * service all give 0.
 */
package util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 1 when a ready SIM is in the phone, else 0.
 */
public final class SimStateUtils {
    public static int getSimState(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY ? 1 : 0;
    }
}
