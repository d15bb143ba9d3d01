package chat;

import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * A no-op callback for SDK calls whose success and error are both ignored.
 */
public final class EmptyTimCallback implements V2TIMCallback {

    @Override
    public void onError(int code, String desc) {

    }

    @Override
    public void onSuccess() {
    }
}
