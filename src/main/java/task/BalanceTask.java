/*
 * Carries one UI update to the main thread. The creator packs an int, a mode and a target object,
 * and run casts the target by mode before it touches any view. Each branch first checks that the
 * view or list row is still there, because the task may run after the screen has closed or the
 * list has shrunk.
 */
package task;

import app.call.BeautyCallFragment;
import app.call2.CallController;

import app.greet.GreetDeleteListener;
import app.greet.GreetListAdapter;
import app.message.MessageSendCallback;

import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.message.IMChatActivity;

/**
 * Call status on the main thread. Mode 1: the video call screen's second tick (status = seconds).
 * Modes 2 and 3 redraw a chat row and drop a deleted greeting row (status = position). Mode 4: the server's balance answer (status = balance_enough), which shows or hides the
 * low-balance prompt on the open call screen.
 */
public final class BalanceTask implements Runnable {
    public final int status;
    public final int mode;
    public final Object target;

    public BalanceTask(int status, int mode, Object target) {
        this.status = status;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // The mode decides the target's type, so a mismatched pair throws ClassCastException. Any
        // mode other than 1, 2 or 3 goes to the balance branch.
        switch (mode) {
            case 1: {
                BeautyCallFragment fragment = (BeautyCallFragment) target;
                // A detached fragment has no view, so the tick is dropped.
                if (fragment.getView() != null) {
                    fragment.updateTime(status);
                }
                return;
            }
            case 2: {
                // A chat row whose message went out: redraw it (status is its position).
                IMChatActivity chat = ((MessageSendCallback) target).activity;
                // A position past the end means the list shrank in the meantime, so nothing is
                // redrawn.
                if (status < chat.messages.size()) {
                    chat.adapter.notifyItemChanged(status);
                }
                return;
            }
            case 3: {
                // A greeting the server deleted leaves its list (status is its position).
                GreetListAdapter adapter = ((GreetDeleteListener) target).adapter;
                if (status < adapter.items.size()) {
                    adapter.items.remove(status);
                    adapter.notifyItemRemoved(status);
                    // The rows after the removed one move up by one, so their positions are bound
                    // again. For example, removing index 2 of 5 items leaves 4, and 4 - 2 = 2 rows
                    // (positions 2 and 3) are rebound.
                    adapter.notifyItemRangeChanged(status, adapter.items.size() - status);
                }
                return;
            }
            default: {
                CallMainActivity activity = ((CallController) target).callActivity;
                if (activity == null) {
                    return;
                }
                // A balance_enough of 0 sets low to true. Any other value passes false and hides
                // the prompt.
                boolean low = status == 0;
                // Either call fragment may be missing or have no view, so each one is checked and
                // updated on its own.
                if (activity.videoCallFragment != null && activity.videoCallFragment.getView() != null) {
                    activity.videoCallFragment.updateBlinkView(low);
                }
                if (activity.beautyCallFragment != null && activity.beautyCallFragment.getView() != null) {
                    activity.beautyCallFragment.updateBlinkView(low);
                }
            }
        }
    }
}
