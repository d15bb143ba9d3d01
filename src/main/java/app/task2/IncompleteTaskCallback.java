package app.task2;

import androidx.fragment.app.m_2;

import app.permission.PermissionCallback;

/**
 * Result of a permission request for one task row. A grant completes the "message" task; a denial
 * only passes a notice to m_2.E.
 */
public final class IncompleteTaskCallback implements PermissionCallback {

  public final TaskAdapter adapter;
  public final int position;

  public IncompleteTaskCallback(TaskAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onGranted(boolean allAuthorized) {
    adapter.completeTask(position, "message");
  }

  @Override
  public void onDenied(boolean doNotAskAgain) {
    m_2.E(adapter.context, "未完成");
  }
}
