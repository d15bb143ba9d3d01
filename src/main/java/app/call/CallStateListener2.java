/*
 * Passes CallController status changes and result callbacks on to the shared BeautyCallFragment.
 */
package app.call;

import android.os.Handler;
import android.os.Looper;
import app.call2.CallController;
import app.callback2.ResultCallback;
import task.BalanceTask;

public final class CallStateListener2 implements CallController.StatusListener, ResultCallback {
    public final BeautyCallFragment callFragment;

    public CallStateListener2(BeautyCallFragment callFragment) {
        this.callFragment = callFragment;
    }

    @Override // 状态改变事件,切到主线程处理
    public final void onStatusChanged(int status) {
        // Posting to the main looper runs BalanceTask, with the status and code 1, on the UI
        // thread, whatever thread delivered the status.
        new Handler(Looper.getMainLooper()).post(new BalanceTask(status, 1, callFragment));
    }

    @Override // 刷新界面
    public final void onResult3(int code, Object data) {
        // postInvalidate may be called from any thread; code and data are not read.
        callFragment.nameView.postInvalidate();
    }
}
