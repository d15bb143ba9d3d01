/*
 * Keeps process-wide state for reading an OAID from a system content provider. init sets the
 * application context, a support flag from a system property and a handler on a new background
 * thread. query then reads the provider's value column into oaid, relying on the context that init
 * set.
 */
package vivo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import app.util2.AppUtils;

/**
 * Vivo's identifier service: the OAID that the system's com.vivo.vms.IdProvider hands out, on
 * phones whose system property says the service is there.
 */
public final class VivoIdManager {
    public static Context context;
    public static Handler handler;
    public static IdObserver observer;
    public static boolean supported;
    public static String oaid;

    public static synchronized void init(Context ctx) {
        // A second init returns here, so the first context and its HandlerThread are kept and no
        // further thread is started.
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        supported = "1".equals(AppUtils.getSystemProperty("persist.sys.identifierid.supported", "0"));
        HandlerThread thread = new HandlerThread("VivoIdObserver");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    // Type 0 is the OAID, the only id asked for; appId is for the per-app ids and unused here.
    public static void query(int type, String appId) {
        if (type != 0) {
            return;
        }
        String value = null;
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null)) {
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            value = null;
        }
        // Any exception, and a cursor with no row, leaves oaid null, replacing whatever an earlier
        // query had stored.
        oaid = value;
    }
}
