package oaid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class ProviderIdSource implements IdSource {
    public static boolean providerInstalled;
    public static String cachedOaid;
    public final String authority;
    public final String path;
    public boolean checked = false;

    public ProviderIdSource(String authority, String path) {
        this.authority = authority;
        this.path = path;
    }

    @Override
    public final boolean isSupported(Context context) {
        return true;
    }

    @Override
    public final String fetchOaid(Context context) {
        // Queries only while nothing is cached; an empty string counts as uncached, so a blank id
        // is fetched again next time.
        if (TextUtils.isEmpty(cachedOaid)) {
            try {
                Uri uri = Uri.parse("content://" + this.authority + "/" + this.path);
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    // On an empty cursor moveToFirst fails and getString throws, and the catch
                    // leaves the cached id null.
                    cursor.moveToFirst();
                    cachedOaid = cursor.getString(cursor.getColumnIndex("value"));
                }
            } catch (Throwable th) {
                cachedOaid = null;
            }
        }
        return cachedOaid;
    }

    @Override
    public final boolean isInstalled(Context context) {
        // checked is per instance but providerInstalled is static, so a new instance checks again
        // and overwrites the shared result.
        if (checked) {
            return providerInstalled;
        } else if (context == null) {
            return false;
        } else {
            boolean result;
            try {
                PackageManager pm = context.getPackageManager();
                // resolveContentProvider returns null when no installed provider claims the
                // authority.
                result = pm != null && pm.resolveContentProvider(authority, 0) != null;
                providerInstalled = result;
            } catch (Throwable th) {
                providerInstalled = false;
            }
            checked = true;
            return providerInstalled;
        }
    }
}
