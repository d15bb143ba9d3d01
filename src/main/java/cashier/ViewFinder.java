/*
 * Turns the three cashier outcomes into one paid or unpaid boolean and delivers it once to
 * RechargeHelper.pendingCallback.
 */
package cashier;

import android.os.Handler;
import android.os.Looper;

import app.user.info.RechargeHelper;

import com.brivivan.qzf.paytypesdk.base.PayTypeSdk;

/**
 * The cashier's answer to a recharge, handed on the main thread to the callback that
 * RechargeHelper keeps waiting. An error (the user going back among them) is unpaid; a success
 * or a finished H5 payment counts as paid.
 */
public final class ViewFinder implements PayTypeSdk.OrderPayCallback {

    @Override
    public final void onReturnError(String code, String msg, String detail) {
        report(false);
    }

    @Override
    public final void onReturnFinish(String funcCode) {
        report(true);
    }

    @Override
    public final void onReturnSuccess(String funcCode) {
        report(true);
    }

    private static void report(boolean paid) {
        // The static slot is read and cleared before posting. A second outcome for the same order
        // then finds null and reports nothing, and the saved callback runs later on the main
        // looper.
        RechargeHelper.PayCallback callback = RechargeHelper.pendingCallback;
        RechargeHelper.pendingCallback = null;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onPayResult(paid));
        }
    }
}
