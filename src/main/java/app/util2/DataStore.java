/*
 * Writes every entry of values as a string into the private preferences file called name, through
 * a single editor.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Writes string entries into the named preferences file.
 */
public final class DataStore {
    public static void save(Context context, String name, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure. An empty map applies no change.
        editor.apply();
    }
}
