// Stand-in for China Telecom's one-key login SDK (cn.com.chinatelecom.account.api), not served: Base64 decoding of stored logs.
package cn.com.chinatelecom.account.api.a;

import android.util.Base64;

public class c_2 {
    public static byte[] a(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
