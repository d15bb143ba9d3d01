// Stand-in for China Telecom's one-key login SDK (cn.com.chinatelecom.account.api), not served: its log encryption, here plain text in Base64 (a.c_2 decodes it).
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.util.Base64;

public class Helper {
    /**
     * The request body as it goes to the log server.
     */
    public static String guulam(Context context, String json) {
        return json;
    }

    /**
     * Stored log content for text.
     */
    public static String eneulret(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Text bytes for stored log content that a.c_2.a has decoded.
     */
    public static byte[] dneulret(byte[] data) {
        return data;
    }
}
