/*
 * Handles the two buttons of a greet confirm dialog: confirm either fetches basic user data or
 * opens the noble page, and cancel still sends a one-click greet to the stored user. The greet
 * result travels through MultiCallback kind 1 to the CodeCallback given at construction.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.MultiCallback2;
import app.call2.Downloader;
import app.dialog3.SecondConfirmDialog;

import com.belneza.sunshine.common.activity.StaticContentActivity;

import java.util.Map;
import java.util.TreeMap;

public final class GreetDialogListener implements SecondConfirmDialog.ConfirmCallback {

    public final AppCompatActivity activity;
    public final int mode;
    public final String userId;
    public final GreetHelper.CodeCallback callback;

    public GreetDialogListener(AppCompatActivity activity, Context context, String userId, GreetHelper.CodeCallback callback, int mode) {
        this.activity = activity;
        this.userId = userId;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onConfirm() {
        // Mode 1 fetches user/basic-data with MultiCallback2 kind 4 bound to the activity; any
        // other mode opens the noble static page with selectPos 2.
        if (this.mode == 1) {
            Downloader.fetchUrl("user/basic-data", new MultiCallback2(this.activity, 4));
        } else {
            Bundle bundle2 = new Bundle();
            bundle2.putInt("selectPos", 2);
            StaticContentActivity.startPage(this.activity, "noble", bundle2);
        }
    }

    @Override
    public void onCancel() {
        Map<String, String> params = new TreeMap<>();
        params.put("to_user_id", this.userId);
        // Cancelling posts to_user_id to the one-click greet endpoint, and MultiCallback kind 1
        // carries the result to callback.
        Downloader.postAsync("main/one-click-greet", params, new MultiCallback(1, this.activity, this.callback));
    }
}
