// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus), not served: in-process, called members only.
package com.tencent.imsdk.v2;

public class V2TIMConversationOperationResult {
    String conversationID;
    int resultCode;

    public String getConversationID() {
        return conversationID;
    }

    public int getResultCode() {
        return resultCode;
    }
}
