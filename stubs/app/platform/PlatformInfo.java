// Stand-in for firebase-common's library-version component (not served): how a platform value is read from a Context.
package app.platform;

import android.content.Context;

public final class PlatformInfo {
    public interface ContextValueExtractor {
        String extract(Context context);
    }
}
