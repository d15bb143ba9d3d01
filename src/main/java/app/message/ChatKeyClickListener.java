/*
 * Handles three chat input buttons by kind. Kind 0 acts as a backspace on the input field, and
 * kind 1 asks for microphone permission before voice input. Any other kind opens the extra panel
 * below the input, using the activity's keyboardShown and panelShown flags. When the keyboard is
 * up, that branch only hides the keyboard. Otherwise it lays out the panel itself by pushing the
 * message list and the toolbar up by the panel height.
 */
package app.message;

import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.permission.dialog.PermissionHelper;
import app.ui.binding.DetailPageBinding;
import com.belneza.sunshine.message.IMChatActivity;

public final class ChatKeyClickListener implements View.OnClickListener {
    public final IMChatActivity activity;
    public final int kind;
    public ChatKeyClickListener(
            IMChatActivity activity,
            int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (kind) {

           case 0:

                // A matching DEL down and up pair is sent straight to the field, so it removes one
                // character before the cursor as a hardware backspace key would.
                KeyEvent down = new KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                KeyEvent up = new KeyEvent(
                        KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL);

                activity.binding.inputField.onKeyDown(KeyEvent.KEYCODE_DEL, down);
                activity.binding.inputField.onKeyUp(KeyEvent.KEYCODE_DEL, up);
                break;


            case 1:

                // Microphone permission is requested only when the activity allows sending;
                // ChatInputCallback receives the outcome.
                if (activity.canSend()) {
                    PermissionHelper.requestMicrophone(activity, new ChatInputCallback(activity));
                }
                break;

            default:

                // panelShown is set before either branch, including the branch that only hides the
                // keyboard.
                activity.panelShown = true;

                // With the keyboard showing, this tap only hides the keyboard; the margin, scroll
                // and toolbar animation in the other branch are not applied.
                if (activity.keyboardShown) {
                    IMChatActivity.hideKeyboard(activity, activity.binding.inputField);
                } else {
                    // The value returned for 240 is used both as the list's bottom margin and as
                    // the toolbar's upward translation, so the two stay aligned.
                    int panelHeight = androidx.fragment.app.m_2.e(activity, 240.0F);
                    activity.setPanelVisible(true);

                    ConstraintLayout.LayoutParams lp =
                            (ConstraintLayout.LayoutParams) activity.binding.refreshLayout.getLayoutParams();
                    // Raising the list's bottom margin keeps the newest messages above the panel.
                    // setLayoutParams is needed so the view takes up the changed margin.
                    lp.bottomMargin = panelHeight;
                    activity.binding.refreshLayout.setLayoutParams(lp);

                    // ===== RecyclerView 跟随滚动 =====
                    activity.recyclerView.scrollToPosition(activity.messages.size() - 1);

                    // ===== 输入框整体上移 =====
                    activity.binding.toolbarLayout
                            .animate()
                            .translationY(-panelHeight)
                            .setDuration(140L)
                            .start();
                }
                break;
        }


    }
}
