/*
 * Parses the result of a greeting check and routes it. State 0 calls onCode(80) directly on the
 * delivering thread. State 1 posts ProgressRunnable with the has_greet flag. State -1 looks at
 * "alert", and other states post the coin-confirm TaskRunnable. one_click_price defaults to "1"
 * when absent.
 */
package app.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.call2.Downloader;

import org.json.JSONObject;

public final class ResponseParser implements Downloader.ResultCallback {
    public final AppCompatActivity activity;
    public final GreetHelper.CodeCallback callback;
    public final Context context;
    public final String payload;

    public ResponseParser(Context context, AppCompatActivity activity,
                          GreetHelper.CodeCallback greetCallback, String userId) {
        this.activity = activity;
        this.callback = greetCallback;
        this.context = context;
        this.payload = userId;
    }

    @Override
    public final void onResult4(String response) {
        int alert;
        int i;
        AppCompatActivity activity = this.activity;
        GreetHelper.CodeCallback callback = this.callback;
        Context context = this.context;
        String payload = this.payload;
        try {
            JSONObject jsonObject = new JSONObject(response);
            int d = jsonObject.getInt("state");
            String oneClickPrice = jsonObject.has("one_click_price") ? jsonObject.getString("one_click_price") : "1";
            if (d != -1) {
                if (d == 0) {
                    if (callback != null) callback.onCode(80);
                } else if (d != 1) {
                    activity.runOnUiThread(new TaskRunnable(callback, activity, payload, oneClickPrice, 0));
                } else {
                    activity.runOnUiThread(new ProgressRunnable(callback, jsonObject.getInt(
                            "has_greet") == 1, d));
                }
                return;
            }
            if (jsonObject.has("alert")) {
                alert = jsonObject.getInt("alert");
            } else {
                alert = 0;
            }
            // Only alert values 1 and 2 are kept as the dialog mode; a missing or other value
            // becomes 0. For example, {"state":-1,"alert":2,"one_click_price":"5"} opens
            // PayDialogTask in mode 2 with cost "5", while alert 3 falls through to TaskRunnable.
            if (alert != 1 && alert != 2) {
                i = 0;
            } else {
                i = alert;
            }
            if (i != 0) {
                // 根据alert的状态，唤起不同的逻辑
                activity.runOnUiThread(new PayDialogTask(activity, context, payload, callback, i,
                        oneClickPrice));
            } else {
                activity.runOnUiThread(new TaskRunnable(callback, activity, payload, oneClickPrice, 0));
            }
        } catch (Exception unused) {
            // Any parse failure still shows the coin-confirm dialog, with "x" as the price text.
            activity.runOnUiThread(new TaskRunnable(callback, activity, payload, "x", 0));
        }
    }
}
