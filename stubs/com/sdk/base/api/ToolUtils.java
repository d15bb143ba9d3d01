// Stand-in for China Unicom's one-key login SDK (com.sdk.base), not served: clearing its cache (the stand-in keeps none).
package com.sdk.base.api;

import android.content.Context;

public class ToolUtils {
    public static void clearCache(Context context) {
    }
}
