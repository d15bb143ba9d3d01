/*
 * Builds the app-details settings intent that PermissionRequest.startPermissionActivity launches,
 * plus the array-to-list helper that feeds it.
 */
package permissions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings page where refused permissions can be turned on again.
 */
public final class PermissionUtils {

    public static List<String> toList(String[] permissions) {
        // Copied into an ArrayList because Arrays.asList is fixed-size; the copy can grow.
        return new ArrayList<>(Arrays.asList(permissions));
    }

    /**
     * The app's details page in the system settings; the permissions travel along as
     * "permissionList".
     */
    public static Intent getSettingsIntent(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Copied again because the extra takes an ArrayList, while callers may pass any List.
        intent.putStringArrayListExtra("permissionList", new ArrayList<>(permissions));
        return intent;
    }
}
