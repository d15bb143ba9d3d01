/*
 * Listener for a greet confirm dialog: confirm posts a one-click greet to the stored user with
 * MultiCallback kind 1 relaying the outcome, and cancel reports code 80 to the callback.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.call2.Downloader;
import app.dialog3.SecondConfirmDialog;

import java.util.Map;
import java.util.TreeMap;

public final class GreetSendListener implements SecondConfirmDialog.ConfirmCallback {

    public final AppCompatActivity activity;
    public final String userId;
    public final GreetHelper.CodeCallback callback;

    public GreetSendListener(AppCompatActivity activity, GreetHelper.CodeCallback callback, String userId) {
        this.callback = callback;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onConfirm() {
        Map<String, String> params = new TreeMap<>();
        params.put("to_user_id", this.userId);
        Downloader.postAsync("main/one-click-greet", params, new MultiCallback(1, this.activity, callback));
    }

    @Override
    public void onCancel() {
        // Code 80 makes GreetResponseListener reset its flag and do nothing else; a null callback
        // is skipped.
        if (this.callback != null) {
            this.callback.onCode(80);
        }
    }
}
