/*
 * Confirm handler for the dialog shown when location permission stays denied. Confirming launches
 * the settings intent for fine location through startActivityForResult with request code 1025, so
 * the outcome returns to the host activity; cancelling does nothing.
 */
package app.user.info;

import androidx.activity.ComponentActivity;

import app.dialog3.SecondConfirmDialog;

import permissions.PermissionUtils;

public final class LocationPermissionCallback implements SecondConfirmDialog.ConfirmCallback {
    public final ComponentActivity host;

    public LocationPermissionCallback(ComponentActivity activity) {
        this.host = activity;
    }

    @Override
    public final void onConfirm() {
        this.host.startActivityForResult(PermissionUtils.getSettingsIntent(this.host, PermissionUtils.toList(new String[]{"android.permission.ACCESS_FINE_LOCATION"})), 1025);
    }

    @Override
    public final void onCancel() {

    }
}
