// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus), not served: in-process, called members only.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
