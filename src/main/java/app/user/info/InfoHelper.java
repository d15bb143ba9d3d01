/*
 * Builds a two-entry parameter map, with a fixed title and FAQ_URL under the key url, and hands it
 * with the context to m_2.l.
 */
package app.user.info;

import android.content.Context;

import androidx.fragment.app.m_2;

import java.util.HashMap;

/**
 * The Me tab's help entry: the FAQ page in the web page screen.
 */
public final class InfoHelper {
    public static final String FAQ_URL = "http://webs.company.example/faq";

    public static void open(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", "常见问题");
        params.put("url", FAQ_URL);
        m_2.l(context, params);
    }
}
