/*
 * Collects permission names with addPermissions, then start answers through the listener.
 * Permissions already held answer at once; otherwise a launcher is registered on the activity's
 * ActivityResultRegistry under a fresh key, unregisters itself in its callback, and re-checks the
 * live grant state rather than trusting the returned map. A list that holds the overlay permission
 * goes to the overlay settings page instead of the runtime dialog.
 */
package permissions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks the system for a group of runtime permissions from an activity and reports the answer.
 */
public final class PermissionRequest {
    public static final String OVERLAY = "android.permission.SYSTEM_ALERT_WINDOW";
    /**
     * Gives each registration its own key suffix and is incremented by every start that reaches
     * the registry.
     */
    private static int nextKey;
    public final Context context;
    public final List<String> permissions = new ArrayList<>();

    public PermissionRequest(Context context) {
        this.context = context;
    }

    /**
     * True only when every name is held, so an empty list counts as granted.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // The overlay permission is not a runtime one: it is held once the user allowed it in
            // the system settings.
            if (OVERLAY.equals(permission)) {
                if (!Settings.canDrawOverlays(context)) {
                    return false;
                }
            } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the app's page in the system settings, where the user can allow what the system will
     * no longer ask for.
     */
    public static void startPermissionActivity(Context context, String... names) {
        Intent intent = PermissionUtils.getSettingsIntent(context, PermissionUtils.toList(names));
        // A context outside an activity needs a new task to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final PermissionRequest addPermissions(String... names) {
        for (String name : names) {
            // Keeps the order of first addition and drops duplicates.
            if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    /**
     * Held permissions answer at once; without an activity to ask from, the answer is a refusal.
     */
    public final void start(PermissionResultListener listener) {
        String[] names = permissions.toArray(new String[0]);
        if (isGranted(context, names)) {
            listener.onResult(true);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            listener.onResult(false);
            listener.onDenied(false);
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        // Only the overlay page is shown, so the other names in the list are never requested; with
        // CAMERA unheld next to the overlay, isGranted stays false and the answer is a refusal
        // even if the user allows the overlay.
        if (permissions.contains(OVERLAY)) {
            // Asked on the system's overlay settings page; the answer is read on return.
            ActivityResultLauncher<Intent>[] overlayLauncher = new ActivityResultLauncher[1];
            overlayLauncher[0] = activity.getActivityResultRegistry().register("permission_request_" + (nextKey++),
                    new ActivityResultContracts.StartActivityForResult(), result -> {
                        // A registration made without a lifecycle owner stays until it is
                        // unregistered, so each launcher removes itself after its one answer.
                        overlayLauncher[0].unregister();
                        boolean granted = isGranted(activity, names);
                        listener.onResult(granted);
                        if (!granted) {
                            listener.onDenied(false);
                        }
                    });
            overlayLauncher[0].launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission_request_" + (nextKey++),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    // The grant state is read again instead of from result, so a permission held
                    // before the request still counts.
                    if (isGranted(activity, names)) {
                        listener.onResult(true);
                        return;
                    }
                    // Refused without a rationale to show: the system will not ask again.
                    boolean permanently = false;
                    // With two refused names, one still allowing a rationale and one not,
                    // permanently becomes true: a single such name is enough.
                    for (String name : names) {
                        if (!isGranted(activity, name) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
                            permanently = true;
                        }
                    }
                    listener.onResult(false);
                    listener.onDenied(permanently);
                });
        launcher[0].launch(names);
    }
}
