/*
 * Posts runnables to the main looper through one shared Handler. The call returns before the
 * runnable runs, even when called on the main thread.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work of the one-key login SDK on the main thread.
 */
public final class UiThreadUtils {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
