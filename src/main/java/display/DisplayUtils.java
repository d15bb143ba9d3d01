/*
 * Holds one size lookup for the chat's profile card, computed again on every call through the
 * application context.
 */
package display;

import com.belneza.sunshine.MainApplication;

public final class DisplayUtils {
    /**
     * Corner radius of the photos on the chat's profile card, 6dp in pixels.
     */
    public static int cardPhotoRadius() {
        return androidx.fragment.app.m_2.e(MainApplication.appContext, 6.0F);
    }
}
