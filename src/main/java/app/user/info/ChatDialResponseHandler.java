/*
 * Handles the server reply to a dial request posted by CallHelper.startChat and picks the next
 * step from its state code. State 1 stores the call info in CallController and runs the call-start
 * task, -4 opens the coin dialog when flag is set, -1 shows the server message, -7 and -8 post an
 * ActionRunnable, and any other state goes to m_2.D. Once its branch completes, a non-null
 * ResultCallback receives the code on the UI thread.
 */
package app.user.info;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.call2.CallController;
import app.call2.Downloader;
import app.ui.ActionRunnable;
import app.util.DeferredCall;

import org.json.JSONObject;

public final class ChatDialResponseHandler implements Downloader.ResultCallback {

    public final AppCompatActivity activity;
    public final Context context;
    public final String userId;
    public final int callType;
    public final boolean flag;
    public final CallHelper.ResultCallback callback;

    public ChatDialResponseHandler(AppCompatActivity activity, Context context, String str, int i, boolean z, CallHelper.ResultCallback resultCallback) {
        this.activity = activity;
        this.context = context;
        this.userId = str;
        this.callType = i;
        this.flag = z;
        this.callback = resultCallback;
    }

    @Override
    public final void onResult4(String str) {
        Context context = this.context;
        String str2 = this.userId;
        int i = this.callType;
        AppCompatActivity activity = this.activity;
        try {
            JSONObject jSONObject = new JSONObject(str);
            // state and message are both required: if either is missing, the exception is caught
            // below, no branch runs and the callback is not told.
            int i2 = jSONObject.getInt("state");
            String string = jSONObject.getString("message");
            if (i2 != -8 && i2 != -7) {
                if (i2 == -4) {
                    // With flag false a -4 reply shows nothing, but the callback below still gets
                    // -4.
                    if (this.flag) {
                        // the missing amount is optional; the dialog is shown without it
                        String outGold = null;
                        try {
                            outGold = jSONObject.getString("out_gold");
                        } catch (Exception ignored) {
                        }
                        // UiUpdateTask mode 0 shows the coin dialog, and callType picks dialog
                        // mode 3 for type 1 and 5 otherwise.
                        activity.runOnUiThread(new UiUpdateTask(activity, outGold, i, 0));
                    }
                } else if (i2 != -1) {
                    if (i2 != 1) {
                        androidx.fragment.app.m_2.D("#\u60c5\u51b5\u672a\u77e5#");
                    } else {
                        // info is read both as JSON text, which parseCallInfo and the call task
                        // receive, and as an object for chat_id; the peer id is set on
                        // CallController before the task is queued.
                        String string2 = jSONObject.getString("info");
                        String string3 = jSONObject.getJSONObject("info").getString("chat_id");
                        CallController.getInstance().parseCallInfo(string2);
                        CallController.getInstance().peerUserId = str2;
                        activity.runOnUiThread(new calling.StartCallTask(context, i, str2, string3, string2));
                    }
                } else {
                    activity.runOnUiThread(new DeferredCall(context, string, 1));
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(i2, 2, activity));
            }
            CallHelper.ResultCallback resultCallback = this.callback;
            if (resultCallback != null) {
                activity.runOnUiThread(() -> resultCallback.onResult(i2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
