/*
 * Result of a pin request: success is ignored, and an error passes a too-many-pinned message to
 * m_2.F.
 */
package app.message;

import androidx.fragment.app.m_2;

import com.tencent.imsdk.v2.V2TIMCallback;

public final class PinCallback implements V2TIMCallback {
    @Override
    public void onSuccess() {

    }
    @Override
    public void onError(int code, String desc) {
        m_2.F("置顶数过多，置顶操作失败！");
    }
}
