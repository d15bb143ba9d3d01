/*
 * Runnable that stores a context, a message and a type; when run, it passes the context and
 * message to m_2.E for type 0, or to m_2.G for any other type.
 */
package app.util;

import android.content.Context;

import androidx.fragment.app.m_2;

public final class DeferredCall implements Runnable {
    public final int type;
    public final Context context;
    public final String message;

    public DeferredCall(Context context, String message, int type) {
        this.type = type;
        this.context = context;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String message = this.message;
        Context context = this.context;
        switch (this.type) {
            case 0:
                m_2.E(context, message);
                break;
            default:
                m_2.G(context, message);
                break;
        }
    }
}
