/*
 * Do-nothing callback for IM SDK calls whose outcome is ignored; one instance serves both the
 * plain and the completion callback types.
 */
package chat;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCompleteCallback;

public final class EmptyTimCallback implements V2TIMCallback, V2TIMCompleteCallback {

    @Override
    public void onError(int code, String desc) {

    }

    @Override
    public void onSuccess() {
    }

    // modifyMessage reports through this one.
    @Override
    public void onComplete(int code, String desc, Object message) {
    }
}
