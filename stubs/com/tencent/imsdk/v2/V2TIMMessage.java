// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus), not served: in-process, called members only.
package com.tencent.imsdk.v2;

// One side's copy of a one-to-one message: the sender and the receiver each keep their own.
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_LOCAL_IMPORTED = 5;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    String msgID = "";
    String owner;
    String sender;
    String peer;
    String nickName = "";
    String faceUrl = "";
    long timestamp;
    long seq;
    int status = V2TIM_MSG_STATUS_SENDING;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    String cloudCustomData = "";
    String localCustomData = "";
    int localCustomInt;
    boolean read;
    V2TIMOfflinePushInfo offlinePushInfo;

    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    // The other party of the conversation the message belongs to.
    public String getUserID() {
        return peer;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(owner);
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String data) {
        this.cloudCustomData = data == null ? "" : data;
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    public int getLocalCustomInt() {
        return localCustomInt;
    }

    public void setLocalCustomInt(int value) {
        this.localCustomInt = value;
    }

    V2TIMMessage copyFor(String owner) {
        V2TIMMessage copy = new V2TIMMessage();
        copy.msgID = msgID;
        copy.owner = owner;
        copy.sender = sender;
        copy.peer = owner.equals(sender) ? peer : sender;
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        copy.timestamp = timestamp;
        copy.seq = seq;
        copy.status = status;
        copy.elemType = elemType;
        copy.textElem = textElem;
        copy.customElem = customElem;
        copy.cloudCustomData = cloudCustomData;
        copy.offlinePushInfo = offlinePushInfo;
        return copy;
    }
}
