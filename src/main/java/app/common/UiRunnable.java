/*
 * Carries an int value and a target, and when run performs the UI update that kind selects. value
 * is a seconds count, a row index or a reply state, depending on the case. The target is cast to
 * the type that kind expects, so a mismatch throws ClassCastException. Kinds 0 to 4 have their own
 * cases; any other kind is treated as the name-edit reply. The view-based cases 0, 1 and 2 and the
 * default case check for a null view or dialog and drop the update when it is gone.
 */
package app.common;

import com.belneza.sunshine.call.floatwindow.FloatWindowService;
import com.belneza.sunshine.singleton.User;

import app.call.CallAudioFragment;
import app.chat.GreetEditAdapter;
import app.dialog3.EditNameDialog;
import app.message.MessageListFragment;
import app.moment.ui.MomentAdapter;
import app.profile.model.DismissCallback;

/**
 * Main-thread steps with an int value, keyed by kind; the target must be the type its case casts
 * to.
 */
public final class UiRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public UiRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int value = this.value;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                // value is the call time in seconds.
                FloatWindowService service = (FloatWindowService) target;
                if (service.timeView != null) {
                    service.timeView.setText(androidx.fragment.app.m_2.h(value));
                }
                return;
            }
            case 1: {
                CallAudioFragment fragment = (CallAudioFragment) target;
                if (fragment.timeCountText != null) {
                    fragment.timeCountText.setText(androidx.fragment.app.m_2.h(value));
                }
                // While the payer's balance is low, the seconds left until the next minute count down.
                if (fragment.blinking) {
                    // The warning text is rewritten on every tick from countdownSeconds, which
                    // this runnable only reads. value drives only the time text above.
                    fragment.updateBlinkView(true);
                    ((android.widget.TextView) fragment.blinkView).setText(String.format("余额不足，%s秒后通话将结束", fragment.countdownSeconds));
                }
                return;
            }
            case 2: {
                // value is the next row with unread messages.
                MessageListFragment fragment = (MessageListFragment) target;
                if (fragment.recyclerView != null) {
                    fragment.recyclerView.smoothScrollToPosition(value);
                }
                return;
            }
            case 3: {
                // The quick phrase at value was deleted.
                GreetEditAdapter adapter = (GreetEditAdapter) target;
                // Because value is an int, remove(int) removes by index. value must lie in
                // 0..size-1, or this throws IndexOutOfBoundsException before any notify call.
                adapter.items.remove(value);
                adapter.notifyItemRemoved(value);
                // The rows after the removed one are rebound so they pick up their new positions.
                // Example: removing index 2 from 5 items leaves 4, and rows 2 and 3 are rebound (4
                // - 2 = 2 rows).
                adapter.notifyItemRangeChanged(value, adapter.items.size() - value);
                if (adapter.items.isEmpty()) {
                    adapter.presenter.emptyView.setVisibility(android.view.View.VISIBLE);
                }
                return;
            }
            case 4: {
                // The moment at value was deleted.
                MomentAdapter adapter = ((MomentAdapter.ConfirmListener) target).adapter;
                // target is the ConfirmListener, not the adapter; the adapter is reached through
                // it. Unlike case 3, no empty view is shown when the list runs out.
                adapter.moments.remove(value);
                adapter.notifyItemRemoved(value);
                adapter.notifyItemRangeChanged(value, adapter.moments.size() - value);
                return;
            }
            default: {
                // Reply of user-audit/up-name: 1 changed at once, 2 waits for review.
                EditNameDialog dialog = (EditNameDialog) target;
                // A null getDialog means the dialog is no longer shown, so the reply is dropped
                // before dismiss would be called on null.
                if (dialog.getDialog() == null) {
                    return;
                }
                if (value == 1) {
                    // The stored name is read back from nameInput rather than from the reply, so
                    // the field must still hold the text that was submitted.
                    User.getInstance().userName = dialog.nameInput.getText().toString();
                    DismissCallback callback = dialog.nameProvider;
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    dialog.getDialog().dismiss();
                } else if (value == 2) {
                    androidx.fragment.app.m_2.H("已提交审核，我们将尽快为您处理");
                    dialog.getDialog().dismiss();
                }
                return;
            }
        }
    }
}
