/*
 * Adapts one object to four callback interfaces. Each callback casts target to the one class it
 * serves, so an instance only works for the callback that matches its target. Only onDone reads
 * type. UI work is posted to the main thread, and lifecycle or context checks drop results for
 * fragments that can no longer show them.
 */
package app.profile2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.j1;
import androidx.lifecycle.Lifecycle;

import com.google.firebase.messaging.x_2;
import com.belneza.sunshine.R;
import com.belneza.sunshine.user.wallet.RechargeActivity;

import app.call2.Downloader;
import app.call2.ThreadPoolManager;
import inputmethod.CallbackDispatcher;
import app.permission.dialog.PermissionHelper;
import ui.pay.PayTypeDialog;
import app.user.info.RechargeHelper;
import app.user.info.UserUtils;
import app.wallet.RechargePayCallback;

/**
 * 聚合多个业务回调的适配器，根据 type 派发到对应逻辑。
 */
public final class CallbackAdapter implements Downloader.ResultCallback ,
        PermissionHelper.PermissionCallback,
        UserUtils.FinanceListener,
        RechargeHelper.PayCallback {

    public final Object target;
    public final int type;

    public CallbackAdapter(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onDone() {
         // Type 2 runs a task for RechargeActivity on its UI thread; any other type treats target
         // as a RechargePayCallback and posts to the main looper.
         switch (type) {
             case 2 -> {
                 RechargeActivity activity = (RechargeActivity) target;
                 activity.runOnUiThread(new j1(activity, 26));
             }
             default -> {
                 RechargePayCallback callback = (RechargePayCallback) target;
                 new Handler(Looper.getMainLooper())
                         .post(new x_2(callback, 26));
             }
         }
    }

    @Override
    public void onResult4(String message) {
        AlbumEditFragment fragment = (AlbumEditFragment) target;
        boolean success = UserUtils.parseUserInfo(message);
        if (success) {
            // Requires RESUMED, so a fragment that is only started or paused drops the update even
            // when parsing succeeded.
            boolean alive = fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
            if (!alive) {
                return;
            }
            fragment.requireActivity().runOnUiThread(
                    new x_2(fragment, 22));
        }
    }

    @Override
    public void onComplete(boolean granted) {
        EditAudioFragment fragment = (EditAudioFragment) target;
        Context context;
        if (granted) {
            context = fragment.getContext();
            if (context == null) {
                return;
            }
            // The views switch to the recording state before the background task starts on the
            // thread pool; a denied permission changes nothing.
            fragment.startButton.setBackgroundResource(R.drawable.audio_stop);
            fragment.startHint.setText("点击结束录音");
            fragment.startHint.setTextColor(context.getColor(R.color.title_button_blue));
            fragment.hintView.setVisibility(View.VISIBLE);
            fragment.hintText.setVisibility(View.VISIBLE);
            fragment.timeText.setVisibility(View.VISIBLE);
            ThreadPoolManager.getInstance().execute(
                    new x_2(fragment, 23));
        }
    }

    @Override
    public void onPayResult(boolean success) {
                PayTypeDialog dialog = (PayTypeDialog) target;
                // Reset first, so the flag is cleared whatever the outcome, including when an
                // exception below is caught and ignored.
                dialog.submitted = false;
                try {
                    // Finance data is reloaded after both success and failure.
                    UserUtils.loadFinance(null);
                    if (!success) {
                        dialog.requireDialog().dismiss();
                        return;
                    }
                    Context context = dialog.requireContext();
                    // The pay type is saved only after a successful payment; a failure dismisses
                    // the dialog and returns earlier.
                    RechargeHelper.savePayType(dialog.payType, context);
                    androidx.fragment.app.m_2.E(dialog.getContext(), "恭喜您！充值成功！");
                    dialog.requireDialog().dismiss();
                    PayTypeDialog.PayTypeListener listener = dialog.listener;
                    // The listener is optional and, when present, must be a CallbackDispatcher.
                    if (listener != null) {
                        CallbackDispatcher dp = (CallbackDispatcher) listener;
                        dp.onPurchaseSuccess();
                    }
                } catch (Exception ignored) {
                }
    }
}
