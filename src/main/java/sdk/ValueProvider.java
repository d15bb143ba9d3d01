/*
 * Declares one lookup that returns the device's OAID for a context, or null.
 */
package sdk;

import android.content.Context;

/**
 * A maker's OAID lookup: the id, or null when the phone does not offer one.
 */
public interface ValueProvider {
    String getOaid(Context context);
}
