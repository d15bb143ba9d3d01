/*
 * Serves several callback interfaces in one class, and the int mode changes behaviour only in
 * onResult4. It reads an app's minSdkVersion as a string, turns a database-open timeout into a
 * SynchronizationException, and posts EventBus events.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import util.EventBusHelper;
import app.call2.Downloader;
import app.message.ToastRunnable;
import app.event.SettingsUpdateEvent;
import app.platform.PlatformInfo;
import app.event.RepayEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import app.user.info.UserUtils;
import app.withdraw.RepayDialogFragment;

public final class MultiCallback implements CursorHelper.EventDaoListener, PlatformInfo.ContextValueExtractor, V2TIMValueCallback, Downloader.ResultCallback, UserUtils.FinanceListener {

    public final int mode;

    public MultiCallback(int i) {
        this.mode = i;
    }

    @Override
    public final String extract(Context input) {
        int sdk = Build.VERSION.SDK_INT;
        ApplicationInfo applicationInfo = input.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices or a missing
        // ApplicationInfo yield an empty string.
        return (applicationInfo == null || sdk < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }


    @Override
    public final void onSuccess(Object obj) {
        V2TIMFriendOperationResult result = (V2TIMFriendOperationResult) obj;
    }

    @Override
    public final void onResult4(String str) {
        int i = mode;
        // Mode 3 ignores the result; mode 5 posts a toast through the main looper for any
        // non-empty string; every other mode treats anything but exactly "true", null included, as
        // failure and posts TAG_UPDATE_VOICE_FAIL.
        switch (i){
            case 3: {
                return;
            }
            case 5: {
                if (str != null && str.length() > 0) {
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(1));
                    return;
                }
                return;
            }
            default: {
                if (!"true".equals(str)) {
                    EventBusHelper.post(new SettingsUpdateEvent("TAG_UPDATE_VOICE_FAIL"));
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onError(int i, String str) {
    }

    @Override
    public final void onDone() {
        int state = RepayDialogFragment.initialState;
        EventBusHelper.post(new RepayEvent());
    }

    @Override
    public final Object apply(Object obj) {
        // Never returns normally: the argument becomes the cause, so every caller gets a
        // SynchronizationException.
        throw new SynchronizationException("Timed out while trying to open db.", (Throwable) obj);
    }

}
