/*
 * An IM callback where only failures matter: success is ignored, and every error ends in one call
 * to m_2.F with a text chosen by the code.
 */
package callback;

import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * For IM calls whose success needs nothing more: a failure is shown as a toast.
 */
public final class ErrorUtils implements V2TIMCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String desc) {
        // 20016: the message is too old to be revoked.
        androidx.fragment.app.m_2.F(code == 20016 ? "消息发送超过2分钟，无法撤回" : "操作失败");
    }
}
