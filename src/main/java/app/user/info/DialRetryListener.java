/*
 * Carries the dial arguments across the microphone-only permission request that
 * CallHelper.checkDialCooldown makes for every call type other than 2. Its body matches
 * DialConfirmListener: a grant forwards everything to CallHelper.startChat, and a refusal ends the
 * dial without calling the ResultCallback.
 */
package app.user.info;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.permission.dialog.PermissionHelper;

public final class DialRetryListener implements PermissionHelper.PermissionCallback {

    public final AppCompatActivity activity;
    public final Context context;
    public final String userId;
    public final int callType;
    public final boolean flag;
    public final int chatScene;
    public final CallHelper.ResultCallback callback;

    public DialRetryListener(AppCompatActivity activity, Context context, String str, int i, boolean z, int i2, CallHelper.ResultCallback resultCallback) {
        this.activity = activity;
        this.context = context;
        this.userId = str;
        this.callType = i;
        this.flag = z;
        this.chatScene = i2;
        this.callback = resultCallback;
    }

    @Override
    public final void onComplete(boolean z) {
        AppCompatActivity activity = this.activity;
        Context context = this.context;
        String str = this.userId;
        int i = this.callType;
        boolean z2 = this.flag;
        int i2 = this.chatScene;
        CallHelper.ResultCallback resultCallback = this.callback;
        // Only a granted request continues; callType still decides audio or video in startChat,
        // where 1 becomes im-audio.
        if (z) {
            CallHelper.startChat(activity, context, str, i, z2, i2, resultCallback);
        }
    }
}
