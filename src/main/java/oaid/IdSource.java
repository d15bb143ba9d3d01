/*
 * Contract each id source meets: an install check, a support check, then the id fetch.
 */
package oaid;

import android.content.Context;

public interface IdSource {
    boolean isSupported(Context context);

    String fetchOaid(Context context);

    boolean isInstalled(Context context);
}
