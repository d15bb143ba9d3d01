/*
 * Permission result for a location task row. When granted, completeTask finishes the row's task
 * with step name "location".
 */
package app.task2;

import permissions.PermissionRequest;
import permissions.PermissionResultListener;

public final class LocationPermissionCallback implements PermissionResultListener {

  public final TaskAdapter adapter;
  public final int position;

  public LocationPermissionCallback(TaskAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onResult(boolean granted) {
    if (granted) {
      adapter.completeTask(position, "location");
    }
  }

  @Override
  public void onDenied(boolean doNotAskAgain) {
    // Only when doNotAskAgain is true is startPermissionActivity called for fine location. A plain
    // denial does nothing.
    if (doNotAskAgain) {
      PermissionRequest.startPermissionActivity(adapter.context, "android.permission.ACCESS_FINE_LOCATION");
    }
  }
}
