/*
 * Forwards each level to the matching android.util.Log call under the tag given at construction,
 * so the tag stays fixed for the sink's lifetime.
 */
package logging;

import android.util.Log;

/**
 * Log lines to the Android log under the class's simple name.
 */
public final class AndroidLogSink implements LogSink {
    public final String tag;

    public AndroidLogSink(String tag) {
        this.tag = tag;
    }

    @Override
    public void debug(String message) {
        Log.d(tag, message);
    }

    @Override
    public void warn(String message) {
        Log.w(tag, message);
    }

    @Override
    public void error(String message) {
        Log.e(tag, message);
    }
}
