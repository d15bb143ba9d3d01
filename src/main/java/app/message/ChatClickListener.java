package app.message;

import android.content.Intent;
import android.view.View;

import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.common.model.PhotoPreviewData;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import app.ui.binding.DetailPageBinding;
import app.user.info.UserUtils;

import java.util.ArrayList;

/**
 * Kind 0 opens the target's avatar in the photo viewer. Any other kind handles the send button.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final int kind;
    public final IMChatActivity activity;

    public ChatClickListener(IMChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                IMChatActivity activity = this.activity;
                ArrayList<PhotoPreviewData> arrayList = new ArrayList<>();
                PhotoPreviewData photoPreviewData = new PhotoPreviewData();
                // A single preview of type 2 at index 0. The target data is passed along and the
                // action button is shown.
                photoPreviewData.kind = 2;
                IMTargetData imTargetData = activity.targetData;
                photoPreviewData.name = imTargetData.avatar;
                photoPreviewData.caption = imTargetData.avatarThumbUrl;
                arrayList.add(photoPreviewData);
                Intent intent = new Intent(activity, PhotoActivity.class);
                intent.putParcelableArrayListExtra("PARAM_DATA", arrayList);
                intent.putExtra("PARAM_SELECT_INDEX", 0);
                intent.putExtra("PARAM_TARGET_INFO", activity.targetData);
                intent.putExtra("PARAM_SHOW_ACTION_BUTTON", true);
                activity.startActivity(intent);
                break;
            }
            default:
                IMChatActivity activity2 = this.activity;
                String editable = activity2.getInputText();
                // Non-empty input is handed on only when no send is in progress. isSending is set
                // first, so repeated taps are ignored until it is cleared. Empty input instead
                // hides clearImage and background (GONE).
                if (editable.length() > 0) {
                    if (!activity2.isSending) {
                        activity2.isSending = true;
                        IMChatActivity.hideKeyboard(activity2, activity2.binding.inputField);
                        UserUtils.loadChatRules(activity2, editable, 0);
                        break;
                    }
                } else {
                    activity2.binding.clearImage.setVisibility(View.GONE);
                    activity2.binding.background.setVisibility(View.GONE);
                    return;
                }
                break;
        }
    }
}
