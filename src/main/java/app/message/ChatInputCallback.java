/*
 * Serves IMChatActivity as two callbacks. After a permission check it toggles the input between
 * voice and text, and as a network result handler it turns a JSON array reply into a list of
 * content strings for a UI task.
 */
package app.message;

import android.app.Activity;
import android.view.View;

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.IMChatActivity;

import java.util.ArrayList;

import org.json.JSONArray;

import app.call2.Downloader;
import app.schedule.UiTaskRunnable;
import app.ui.binding.DetailPageBinding;
import app.permission.dialog.PermissionHelper;
import app.res.DrawableUtils;

public final class ChatInputCallback implements Downloader.ResultCallback, PermissionHelper.PermissionCallback {

    public final IMChatActivity activity;

    public ChatInputCallback(IMChatActivity activity) {
        this.activity = activity;
    }

    // 1. 来自 PermissionHelper.PermissionCallback 的回调：切换语音/文字输入
    @Override
    public void onComplete(boolean isChecked) {
        if (isChecked) {
            DetailPageBinding binding = activity.binding;
            if (binding != null) {
                // The views are set from the mode before it is flipped. Example: with
                // voiceInputMode false, the text field is hidden, the confirm button and keyboard
                // icon are shown, and the mode then becomes true.
                binding.inputField.setVisibility(activity.voiceInputMode ? View.VISIBLE : View.INVISIBLE);
                activity.binding.confirmButton.setVisibility(activity.voiceInputMode ? View.INVISIBLE : View.VISIBLE);
                activity.binding.rightIcon.setBackground(DrawableUtils.getDrawable(activity, activity.voiceInputMode ? R.drawable.im_input_voice : R.drawable.im_input_keyboard));
                activity.voiceInputMode = !activity.voiceInputMode;
                IMChatActivity.focusInput(activity, activity.binding.inputField);
            }
        }
    }

    // 2. 来自 Downloader.ResultCallback 的回调
    @Override
    public void onResult4(String json) {
        final Activity activity = this.activity;
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            JSONArray jSONArray = new JSONArray(json);
            for (int i = 0; i < jSONArray.length(); i++) {
                arrayList.add(jSONArray.getJSONObject(i).getString("content"));
            }
            // UiTaskRunnable mode 5 receives the strings on the main thread. A malformed reply or
            // an element without content drops the whole list, and only the stack trace is
            // printed.
            activity.runOnUiThread(new UiTaskRunnable(5, activity, arrayList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
