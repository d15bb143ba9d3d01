/*
 * Forwards the outcome of a UserUtils location listener to UserEditActivity: success and failure
 * each post a different task, built with this callback and the stored context, to the activity's
 * UI thread.
 */
package com.belneza.sunshine.user;

import android.content.Context;

import app.dispatch.DispatchTask;
import app.task6.CallbackRunnable;
import app.user.info.UserUtils;

public final class UploadCallback implements UserUtils.LocationListener {
    public final UserEditActivity activity;
    public final Context context;

    public UploadCallback(UserEditActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * 成功
     */
    @Override
    public final void onSuccess() {
        activity.runOnUiThread(new CallbackRunnable(8, this, context));
    }

    /**
     * 失败
     */
    @Override
    public final void onFailure() {
        activity.runOnUiThread(new DispatchTask(17, this, context));
    }
}
