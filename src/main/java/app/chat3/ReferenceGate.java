/*
 * Keeps one shared counter and a main-looper Handler: getInstance lazily creates the single
 * instance, and each acquire increments the count, queues a delayed task, and reports whether the
 * count is now exactly one.
 */
package app.chat3;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.x_2;

/** 引用门控：计数后延时回调，仅首次计数时返回 true */
public final class ReferenceGate {
    public static ReferenceGate instance;
    public int count = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ReferenceGate getInstance() {
        if (instance == null) {
            synchronized (ReferenceGate.class) {
                instance = new ReferenceGate();
            }
        }
        return instance;
    }

    public final boolean acquire() {
        count++;
        boolean isFirst = (count == 1);
        // The task is queued 1000 ms later on every call, including calls that return false.
        handler.postDelayed(new x_2(this, 10), 1000);
        return isFirst;
    }

}
