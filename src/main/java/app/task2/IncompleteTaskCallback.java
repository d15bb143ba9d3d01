/*
 * Permission result for one task row. When granted, completeTask finishes the row's task with step
 * name "message". Any denial passes the adapter's context and a fixed text to m_2.E.
 */
package app.task2;

import androidx.fragment.app.m_2;

import permissions.PermissionResultListener;

public final class IncompleteTaskCallback implements PermissionResultListener {

  public final TaskAdapter adapter;
  public final int position;

  public IncompleteTaskCallback(TaskAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onResult(boolean granted) {
    if (granted) {
      adapter.completeTask(position, "message");
    }
  }

  @Override
  public void onDenied(boolean doNotAskAgain) {
    m_2.E(adapter.context, "未完成");
  }
}
