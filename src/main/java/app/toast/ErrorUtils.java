/*
 * Two process-wide static fields; toastContext holds its context through a Reference.
 */
package app.toast;

import android.widget.Toast;

import java.lang.ref.Reference;

/**
 * The beauty panel's hint toast, kept so that a new hint for the same context reuses it.
 */
public final class ErrorUtils {
    public static Toast toast;
    public static Reference toastContext;
}
