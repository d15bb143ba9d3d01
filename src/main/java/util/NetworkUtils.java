/*
 * Maps the SIM operator code to a carrier label, and checks for keys in the DeviceInfoStore file.
 * getOperator reads the code from TelephonyManager and matches it against fixed lists.
 */
package util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's carrier as the one-key login SDK names it: CMCC, CUCC, CTCC or Unknown_Operator.
 */
public final class NetworkUtils {
    /**
     * Whether the SDK's store holds key.
     */
    public static boolean containsKey(Context context, String key) {
        return DeviceInfoStore.prefs(context).contains(key);
    }

    public static String getOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns the MCC and MNC digits. A code of 46001 returns CUCC, and an
        // empty code falls to the default case.
        String code = manager == null ? null : manager.getSimOperator();
        // A missing telephony service and a null code both give Unknown_Operator.
        if (code == null) {
            return "Unknown_Operator";
        }
        switch (code) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return "Unknown_Operator";
        }
    }
}
