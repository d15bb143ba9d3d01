/*
 * Runs one of two result actions chosen by kind, with target cast to the type that kind expects
 * and flag as the outcome.
 */
package audit;

import android.view.View;

import app.message.MessageListFragment;
import app.ui.binding.MessageListBinding;
import app.user.info.RechargeHelper;

/**
 * A result handed to the main thread. Kind 1: user/audit-data answered for the message list, whose
 * "profile incomplete" card shows while the user has no video. Kind 2: a payment's outcome for the
 * PayCallback.
 */
public final class AuditCheckCallback implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public AuditCheckCallback(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                MessageListFragment fragment = (MessageListFragment) target;
                // The fragment's view may be gone by the time this runs; with no binding, the
                // result is dropped. Otherwise flag true hides the card and false shows it.
                if (fragment.binding == null) {
                    return;
                }
                ((MessageListBinding) fragment.binding).noEnoughInfoCard.setVisibility(flag ? View.GONE : View.VISIBLE);
                // The other cards give way to this one; updateBanStatus applies that.
                fragment.updateBanStatus();
                return;
            }
            // Every kind other than 1 lands here. A null target is ignored; otherwise flag is
            // passed on as the payment result.
            default:
                if (target != null) {
                    ((RechargeHelper.PayCallback) target).onPayResult(flag);
                }
        }
    }
}
