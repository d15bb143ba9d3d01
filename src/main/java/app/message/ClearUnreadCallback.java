/*
 * Receives the result of the unread-count clear; both success and error are ignored.
 */
package app.message;

import com.tencent.imsdk.v2.V2TIMCallback;

public final class ClearUnreadCallback implements V2TIMCallback {
    // 清除未读信息回调
    @Override
    public void onSuccess() {

    }
    @Override
    public void onError(int code, String desc) {
    }
}
