package app.message;

import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * Success does nothing. Every error code gets the same fixed message, whatever the code or type.
 */
public final class PinTopCallback implements V2TIMCallback {
    public final MessageListFragment.AdapterCallback host;

    public PinTopCallback(MessageListFragment.AdapterCallback host) {
        this.host = host;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(int code, String type) {
        // The fragment may already be detached when the error arrives; then it has no context.
        android.content.Context context = this.host.fragment.getContext();
        if (context == null) {
            return;
        }
        androidx.fragment.app.m_2.E(context, "置顶数过多，置顶操作失败！");
    }
}
