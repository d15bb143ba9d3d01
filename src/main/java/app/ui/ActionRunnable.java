/*
 * Runs one follow-up action chosen by kind, casting target to the type that kind expects and
 * reading code as a state or a list position. Instances are built by other callbacks and passed to
 * runOnUiThread, for example MultiCallback with kind 0 to forward a parsed state.
 */
package app.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.m_2;
import androidx.lifecycle.Lifecycle;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.UserMedia;

import app.base2.BindingFragment;
import androidx.viewbinding.ViewBinding;
import app.call2.Downloader;
import app.dialog3.EditSignatureDialog;
import app.dialog3.SecondConfirmDialog;
import app.message.ConversationListFragment;
import app.profile.model.DismissCallback;
import app.profile2.AlbumEditFragment;
import app.profile2.CallbackAdapter;
import app.profile2.EditAudioFragment;
import app.ui.binding.ListRootBinding;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;

    /**
     * The argument order is code, kind, then the target, which differs from the field order.
     */
    public ActionRunnable(int code, int kind, Object listener) {
        this.kind = kind;
        this.target = listener;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 just forwards code, and does nothing for a null callback.
                GreetHelper.CodeCallback codeCallback = (GreetHelper.CodeCallback) target;
                if (codeCallback != null) {
                    codeCallback.onCode(code);
                }
                break;
            case 1:
                // Kind 1 treats code as an adapter position; a null binding skips the scroll.
                BindingFragment fragment = (ConversationListFragment) target;
                ViewBinding viewBinding = fragment.binding;
                if (viewBinding != null) {
                    ((ListRootBinding) viewBinding).recyclerView.smoothScrollToPosition(code);
                }
                break;
            case 2:
                FragmentActivity activity = (FragmentActivity) target;
                // Kind 2 shows a dialog only while the activity is resumed, so a paused or
                // finished screen gets nothing.
                if (activity != null && activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    String str = "sendErrorForBlacked";
                    String str2;
                    // Code -7 picks the message for the other user being on this user's blacklist;
                    // any other code picks the reverse message.
                    if (code == -7) {
                        str2 = "对方在您的黑名单列表内，暂时不能发送消息";
                    } else {
                        str2 = "您在对方的黑名单列表内，暂时不能发送消息";
                    }
                    SecondConfirmDialog.showTextDialog(activity.getSupportFragmentManager(), str, str2, 2, null);
                }
                break;
            case 3:
                EditSignatureDialog editSignatureDialog = (EditSignatureDialog) target;
                // Kind 3 acts only while the dialog is still attached; codes other than 1 and 2 do
                // nothing.
                if (editSignatureDialog.getDialog() != null) {
                    if (code == 1) {
                        // Code 1 stores the typed text in User.coverUrl, tells the listener, then
                        // dismisses.
                        User.getInstance().coverUrl = editSignatureDialog.input.getText().toString();
                        DismissCallback dismissCallback = editSignatureDialog.listener;
                        if (dismissCallback != null) {
                            dismissCallback.onConfirm();
                        }
                        editSignatureDialog.getDialog().dismiss();
                    } else if (code == 2) {
                        m_2.H("已提交审核，我们将尽快为您处理");
                        editSignatureDialog.getDialog().dismiss();
                    }
                }
                break;
            case 4:
                AlbumEditFragment fragment2 = (AlbumEditFragment) target;
                // Kind 4: code 1 sets lastSeenSequence to 2 and refetches "user/basic-data"
                // through CallbackAdapter; code 2 sets the same value, shows the review message,
                // and finishes the activity when checkUnsavedChanges returns false.
                if (code == 1) {
                    User.getInstance().lastSeenSequence = 2;
                    Downloader.fetchUrl("user/basic-data", new CallbackAdapter(fragment2, 0));
                } else if (code == 2) {
                    User.getInstance().lastSeenSequence = 2;
                    m_2.E(fragment2.getContext(), "已提交审核，我们将尽快为您处理");
                    if (!fragment2.checkUnsavedChanges()) {
                        fragment2.requireActivity().finish();
                    }
                }
                break;
            default:
                // Any kind above 4 lands here. Only the message depends on code; the UserMedia
                // built from audioUrl and duration replaces User.mainVideo for every code.
                EditAudioFragment fragment3 = (EditAudioFragment) target;
                if (code == 1) {
                    m_2.H("用户心声已更新！");
                } else if (code == 2) {
                    m_2.H("已提交审核，我们将尽快为您处理");
                }
                UserMedia userMedia = new UserMedia();
                userMedia.url = fragment3.audioUrl;
                userMedia.duration = m_2.p(new StringBuilder(), fragment3.duration, "");
                User.getInstance().mainVideo = userMedia;
                // dirty is cleared before canExit is called; the activity finishes when canExit
                // returns false.
                fragment3.dirty = false;
                if (!fragment3.canExit()) {
                    fragment3.requireActivity().finish();
                }
                break;
        }
    }
}
