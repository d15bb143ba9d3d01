package app.task2;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

public final class LocationPermissionCallback implements PermissionCallback {

  public final TaskAdapter adapter;
  public final int position;

  public LocationPermissionCallback(TaskAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onGranted(boolean allAuthorized) {
    if (allAuthorized) {
      adapter.completeTask(position, "location");
    }
  }

  @Override
  public void onDenied(boolean doNotAskAgain) {
    // Settings open only when the system will no longer prompt. Any other denial is silent.
    if (doNotAskAgain) {
      PermissionRequest.openPermissionSettings(adapter.context, "android.permission.ACCESS_FINE_LOCATION");
    }
  }
}
