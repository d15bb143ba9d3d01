/*
 * Receives the result of a request and posts the matching UI update onto the main thread through
 * the adapter's activity. Which method runs decides how the stored adapter and data are cast.
 * onResult5 expects a UserListAdapter with a UserState and onResult4 expects a SignWeekAdapter
 * with a RewardInfo.
 */
package app.online;

import android.app.Activity;

import androidx.appcompat.widget.j1;
import androidx.recyclerview.widget.RecyclerView;

import app.call2.Downloader;
import app.dispatch.SignSuccessRunnable;
import app.reward.RewardInfo;
import app.schedule.UiTaskRunnable;
import app.sign.SignWeekAdapter;
import wd.UserState;

import chat.GiftSender;

/**
 * Handles the result of a gift or sign-in request for an adapter item.
 */
public final class RequestCallback implements GiftSender.GiftSendCallback, Downloader.ResultCallback {
  public final RecyclerView.Adapter adapter;
  public final Object data;
  public final int position;

  public RequestCallback(RecyclerView.Adapter adapter, Object data, int position) {
    this.adapter = adapter;
    this.data = data;
    this.position = position;
  }

  /**
   * Does nothing; the row changes only through onResult5.
   */
  @Override
  public final void onSent() {
  }

  @Override
  public final void onResult5(boolean success, boolean shouldNotify, String message) {
    UserListAdapter adapter = (UserListAdapter) this.adapter;
    UserState user = (UserState) this.data;
    Activity activity = adapter.activity;
    // With no activity, the result is dropped and nothing is posted.
    if (activity != null) {
      if (success) {
        // On success, ViewUpdater kind 0 marks the user selected and blocked and rebinds the row;
        // a failure shows UiTaskRunnable 3 only if shouldNotify is set, and otherwise does
        // nothing.
        activity.runOnUiThread(new ViewUpdater(adapter, user, this.position, 0));
      } else if (shouldNotify) {
        activity.runOnUiThread(new UiTaskRunnable(3, adapter, user));
      }
    }
  }

  @Override
  public final void onResult4(String result) {
    SignWeekAdapter adapter = (SignWeekAdapter) this.adapter;
    RewardInfo reward = (RewardInfo) this.data;
    Activity activity = adapter.context;
    if (activity != null) {
      // Only the exact string "true" counts as success; null, "TRUE" or any other value goes to
      // the else branch.
      if ("true".equals(result)) {
        activity.runOnUiThread(new SignSuccessRunnable(adapter, reward, this.position));
      } else {
        activity.runOnUiThread(new j1(adapter, 16));
      }
    }
  }
}
