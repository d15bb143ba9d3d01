/*
 * Confirm handler for the dialog that NearbyFragment shows after location permission is
 * permanently denied. Cancelling does nothing. Confirming opens the settings intent that
 * PermissionUtils builds for both coarse and fine location.
 */
package app.destiny;

import androidx.activity.ComponentActivity;

import app.dialog3.SecondConfirmDialog;
import permissions.PermissionUtils;

public final class LocationPermissionCallback implements SecondConfirmDialog.ConfirmCallback {
    public final NearbyFragment owner;

    public LocationPermissionCallback(NearbyFragment nearbyFragment) {
        this.owner = nearbyFragment;
    }

    @Override // app.dialog3.SecondConfirmDialog.ConfirmCallback
    public final void onCancel() {
    }

    @Override // app.dialog3.SecondConfirmDialog.ConfirmCallback
    public final void onConfirm() {
        NearbyFragment nearbyFragment = this.owner;
        ComponentActivity activity = nearbyFragment.requireActivity();
        // The activity starts the intent, not the fragment, so the result with request code 1025
        // arrives in the activity's onActivityResult.
        activity.startActivityForResult(PermissionUtils.getSettingsIntent(activity, PermissionUtils.toList(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})), 1025);
    }
}
