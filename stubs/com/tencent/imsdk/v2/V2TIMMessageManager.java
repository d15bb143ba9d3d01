// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus), not served: in-process, called members only.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class V2TIMMessageManager {
    static final int ERR_SVR_MSG_REVOKE_TIME_LIMIT = 20016;
    static final int ERR_MSG_NOT_FOUND = 6223;
    // The real SDK's default revoke window.
    static final long REVOKE_SECONDS = 120;

    private final V2TIMManager im = V2TIMManager.getInstance();
    private long lastId;

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        message.textElem = new V2TIMTextElem();
        message.textElem.text = text;
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        message.customElem = new V2TIMCustomElem();
        message.customElem.data = data;
        return message;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        synchronized (im) {
            if (listener != null && !im.msgListeners.contains(listener)) {
                im.msgListeners.add(listener);
            }
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        synchronized (im) {
            im.msgListeners.remove(listener);
        }
    }

    /**
     * Sends a one-to-one message from the logged-in user. It is stored in both users'
     * conversations, unless onlineUserOnly is set: then it is only handed to a receiver who is
     * logged in here, and kept by nobody.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return null;
            }
            // groupID and priority are ignored here, so a message with no receiver fails even when
            // groupID names a group, whereas the SDK sends it to that group.
            if (receiver == null || receiver.isEmpty()) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "groupID is not supported, receiver is empty");
                return null;
            }
            message.offlinePushInfo = offlinePushInfo;
            store(im.loginUser, receiver, message, onlineUserOnly);
            V2TIMManager.deliver(callback, message);
            return message.msgID;
        }
    }

    /**
     * Stand-in only: the message arrives from senderID to the logged-in user, as if sent from
     * senderID's own device. Tests and the other side's simulation use it.
     */
    public String receiveMessage(String senderID, V2TIMMessage message) {
        return receiveMessage(senderID, message, false);
    }

    /** As above; with onlineUserOnly, as in sendMessage, the listeners get it and nobody keeps it. */
    public String receiveMessage(String senderID, V2TIMMessage message, boolean onlineUserOnly) {
        synchronized (im) {
            if (im.loginUser == null) {
                return null;
            }
            store(senderID, im.loginUser, message, onlineUserOnly);
            return message.msgID;
        }
    }

    /**
     * Stand-in only: the app's server sends a message from senderID to receiverID, as the IM
     * server's API does. Both keep it; whichever of the two is logged in here hears of it.
     */
    public String sendMessageAs(String senderID, String receiverID, V2TIMMessage message) {
        synchronized (im) {
            store(senderID, receiverID, message, false);
            if (senderID.equals(im.loginUser)) {
                hear(message);
            }
            return message.msgID;
        }
    }

    private void store(String sender, String receiver, V2TIMMessage message, boolean onlineUserOnly) {
        message.msgID = sender + "-" + System.currentTimeMillis() + "-" + (++lastId);
        message.owner = sender;
        message.sender = sender;
        message.peer = receiver;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.seq = im.nextSeq();
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        message.nickName = im.profileOf(sender).getNickName();
        message.faceUrl = im.profileOf(sender).getFaceUrl();
        message.read = true;
        V2TIMMessage copy = message.copyFor(receiver);
        if (!onlineUserOnly) {
            add(sender, receiver, message);
            add(receiver, sender, copy);
        }
        if (receiver.equals(im.loginUser)) {
            hear(copy);
        }
    }

    // The logged-in user's message listeners hear of message.
    private void hear(V2TIMMessage message) {
        List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>(im.msgListeners);
        V2TIMManager.post(() -> {
            for (V2TIMAdvancedMsgListener listener : listeners) {
                listener.onRecvNewMessage(message);
            }
        });
    }

    // Appends to owner's conversation with peer and tells the listeners when owner is logged in.
    private void add(String owner, String peer, V2TIMMessage message) {
        Map<String, V2TIMConversation> conversations = im.conversationsOf(owner);
        V2TIMConversation conversation = conversations.get(peer);
        boolean created = conversation == null || conversation.hidden;
        if (conversation == null) {
            conversation = new V2TIMConversation(owner, peer);
            conversations.put(peer, conversation);
        }
        conversation.hidden = false;
        conversation.messages.add(message);
        conversation.orderKey = message.seq;
        V2TIMConversationManager.notifyChanged(conversation, created);
    }

    /**
     * Puts a message from sender to userID into the logged-in user's conversation with the other
     * one of the two, without sending it. It does not count as unread.
     */
    public String insertC2CMessageToLocalStorage(V2TIMMessage message, String userID, String sender, V2TIMValueCallback<V2TIMMessage> callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return null;
            }
            if (userID == null || userID.isEmpty() || sender == null || sender.isEmpty()) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "userID or sender is empty");
                return null;
            }
            message.msgID = "local-" + System.currentTimeMillis() + "-" + (++lastId);
            message.owner = im.loginUser;
            message.sender = sender;
            message.peer = userID.equals(im.loginUser) ? sender : userID;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.seq = im.nextSeq();
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED;
            message.nickName = im.profileOf(sender).getNickName();
            message.faceUrl = im.profileOf(sender).getFaceUrl();
            message.read = true;
            add(im.loginUser, message.peer, message);
            V2TIMManager.deliver(callback, message);
            return message.msgID;
        }
    }

    // Newest first: up to count messages older than lastMsg (or the newest ones when it is null).
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            List<V2TIMMessage> result = new ArrayList<>();
            V2TIMConversation conversation = im.conversationsOf(im.loginUser).get(userID);
            if (conversation != null) {
                List<V2TIMMessage> messages = new ArrayList<>(conversation.messages);
                Collections.reverse(messages);
                for (V2TIMMessage message : messages) {
                    if (result.size() >= count) {
                        break;
                    }
                    if (lastMsg == null || message.seq < lastMsg.seq) {
                        result.add(message);
                    }
                }
            }
            V2TIMManager.deliver(callback, result);
        }
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            V2TIMConversation conversation = im.conversationsOf(im.loginUser).get(userID);
            if (conversation != null) {
                V2TIMConversationManager.clearUnread(conversation);
            }
            V2TIMManager.succeed(callback);
        }
    }

    /**
     * Saves a message's changed custom data. The cloud data reaches both users' copies, the local
     * data only the logged-in user's.
     */
    public void modifyMessage(V2TIMMessage message, V2TIMCompleteCallback<V2TIMMessage> callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            List<V2TIMMessage> copies = copiesOf(message);
            if (copies.isEmpty()) {
                V2TIMManager.fail(callback, ERR_MSG_NOT_FOUND, "message not found");
                return;
            }
            for (V2TIMMessage copy : copies) {
                copy.cloudCustomData = message.cloudCustomData;
                if (im.loginUser.equals(copy.owner)) {
                    copy.localCustomData = message.localCustomData;
                    copy.localCustomInt = message.localCustomInt;
                }
            }
            if (callback != null) {
                V2TIMManager.post(() -> callback.onComplete(0, "", message));
            }
        }
    }

    // Only the sender may revoke, within REVOKE_SECONDS; both copies become revoked.
    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            List<V2TIMMessage> copies = copiesOf(message);
            if (copies.isEmpty() || !im.loginUser.equals(message.sender)) {
                V2TIMManager.fail(callback, ERR_MSG_NOT_FOUND, "message not found or not sent by the logged-in user");
                return;
            }
            if (System.currentTimeMillis() / 1000 - message.timestamp > REVOKE_SECONDS) {
                V2TIMManager.fail(callback, ERR_SVR_MSG_REVOKE_TIME_LIMIT, "revoke time limit exceeded");
                return;
            }
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            // The revoking user's listeners hear of it too (the other side only while logged in here).
            List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>(im.msgListeners);
            V2TIMManager.post(() -> {
                for (V2TIMAdvancedMsgListener listener : listeners) {
                    listener.onRecvMessageRevoked(message.msgID);
                }
            });
            for (V2TIMMessage copy : copies) {
                copy.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
                V2TIMConversation conversation = im.conversationsOf(copy.owner).get(copy.peer);
                if (conversation.getLastMessage() == copy) {
                    V2TIMConversationManager.notifyChanged(conversation, false);
                }
            }
            V2TIMManager.succeed(callback);
        }
    }

    // Deletes the logged-in user's copies only.
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            for (V2TIMMessage message : messages) {
                V2TIMConversation conversation = im.conversationsOf(im.loginUser).get(message.peer);
                if (conversation == null) {
                    continue;
                }
                V2TIMMessage last = conversation.getLastMessage();
                for (int i = conversation.messages.size() - 1; i >= 0; i--) {
                    if (conversation.messages.get(i).msgID.equals(message.msgID)) {
                        conversation.messages.remove(i);
                    }
                }
                if (last != conversation.getLastMessage()) {
                    V2TIMConversationManager.notifyChanged(conversation, false);
                }
            }
            V2TIMManager.succeed(callback);
        }
    }

    // The logged-in user's copy and the other party's, found by id.
    private List<V2TIMMessage> copiesOf(V2TIMMessage message) {
        List<V2TIMMessage> copies = new ArrayList<>();
        if (message == null || message.owner == null) {
            return copies;
        }
        String[][] sides = {{message.owner, message.peer}, {message.peer, message.owner}};
        for (String[] side : sides) {
            V2TIMConversation conversation = im.conversationsOf(side[0]).get(side[1]);
            if (conversation != null) {
                for (V2TIMMessage copy : conversation.messages) {
                    if (copy.msgID.equals(message.msgID)) {
                        copies.add(copy);
                    }
                }
            }
        }
        return copies;
    }
}
