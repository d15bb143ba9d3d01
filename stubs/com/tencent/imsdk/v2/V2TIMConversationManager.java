// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus), not served: in-process, called members only.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    static final int ERR_CONVERSATION_NOT_FOUND = 6004;

    private final V2TIMManager im = V2TIMManager.getInstance();

    public void addConversationListener(V2TIMConversationListener listener) {
        synchronized (im) {
            if (listener != null && !im.conversationListeners.contains(listener)) {
                im.conversationListeners.add(listener);
            }
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        synchronized (im) {
            im.conversationListeners.remove(listener);
        }
    }

    // Pinned ones first, then the most recent. nextSeq is where the next page starts (0 first).
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            List<V2TIMConversation> all = new ArrayList<>();
            for (V2TIMConversation conversation : im.conversationsOf(im.loginUser).values()) {
                if (!conversation.hidden) {
                    all.add(conversation);
                }
            }
            Collections.sort(all, (a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.orderKey, a.orderKey));
            // Both the nextSeq taken and the one returned are positions in the sorted list here. A
            // conversation that is added or moves between two calls can therefore come back twice
            // or be skipped.
            int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
            int to = Math.min(from + Math.max(count, 0), all.size());
            V2TIMConversationResult result = new V2TIMConversationResult();
            result.conversationList = new ArrayList<>(all.subList(from, to));
            result.nextSeq = to;
            result.finished = to >= all.size();
            V2TIMManager.deliver(callback, result);
        }
    }

    // An id with no conversation yet gives an empty one, not kept.
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            String userID = userOf(conversationID);
            if (userID == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversationID");
                return;
            }
            V2TIMConversation conversation = im.conversationsOf(im.loginUser).get(userID);
            V2TIMManager.deliver(callback, conversation != null && !conversation.hidden ? conversation : new V2TIMConversation(im.loginUser, userID));
        }
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            V2TIMConversation conversation = find(conversationID, callback);
            if (conversation == null) {
                return;
            }
            if (conversation.pinned != isPinned) {
                conversation.pinned = isPinned;
                notifyChanged(conversation, false);
            }
            V2TIMManager.succeed(callback);
        }
    }

    // Deletes the conversation and its messages, for the logged-in user only.
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            if (find(conversationID, callback) == null) {
                return;
            }
            im.conversationsOf(im.loginUser).remove(userOf(conversationID));
            V2TIMManager.succeed(callback);
        }
    }

    // clearMessage false keeps the messages: the conversation comes back, with its history, on the next message.
    public void deleteConversationList(List<String> conversationIDList, boolean clearMessage,
                                       V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            List<V2TIMConversationOperationResult> results = new ArrayList<>();
            Map<String, V2TIMConversation> conversations = im.conversationsOf(im.loginUser);
            for (String conversationID : conversationIDList) {
                V2TIMConversationOperationResult result = new V2TIMConversationOperationResult();
                result.conversationID = conversationID;
                V2TIMConversation conversation = conversations.get(userOf(conversationID));
                if (conversation == null) {
                    result.resultCode = ERR_CONVERSATION_NOT_FOUND;
                } else if (clearMessage) {
                    conversations.remove(conversation.userID);
                } else {
                    clearUnread(conversation);
                    conversation.hidden = true;
                }
                results.add(result);
            }
            V2TIMManager.deliver(callback, results);
        }
    }

    /**
     * "c2c" or "" clears every one-to-one conversation, "c2c_<userID>" one. A cleanTimestamp above
     * 0 clears only messages up to that time.
     */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence, V2TIMCallback callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            List<V2TIMConversation> targets = new ArrayList<>();
            if (conversationID == null || conversationID.isEmpty() || conversationID.equals("c2c")) {
                targets.addAll(im.conversationsOf(im.loginUser).values());
            } else {
                V2TIMConversation conversation = find(conversationID, callback);
                if (conversation == null) {
                    return;
                }
                targets.add(conversation);
            }
            // cleanSequence is never read. The SDK uses it only for group conversations, and only
            // one-to-one ones exist here.
            for (V2TIMConversation conversation : targets) {
                clearUnread(conversation, cleanTimestamp);
            }
            V2TIMManager.succeed(callback);
        }
    }

    static void clearUnread(V2TIMConversation conversation) {
        clearUnread(conversation, 0);
    }

    private static void clearUnread(V2TIMConversation conversation, long upTo) {
        boolean changed = false;
        for (V2TIMMessage message : conversation.messages) {
            if (!message.read && (upTo <= 0 || message.timestamp <= upTo)) {
                message.read = true;
                changed = true;
            }
        }
        if (changed) {
            notifyChanged(conversation, false);
        }
    }

    private V2TIMConversation find(String conversationID, Object callback) {
        String userID = userOf(conversationID);
        V2TIMConversation conversation = userID == null ? null : im.conversationsOf(im.loginUser).get(userID);
        if (conversation == null || conversation.hidden) {
            V2TIMManager.fail(callback, ERR_CONVERSATION_NOT_FOUND, "conversation not found: " + conversationID);
        }
        return conversation;
    }

    private static String userOf(String conversationID) {
        return conversationID != null && conversationID.startsWith("c2c_") && conversationID.length() > 4 ? conversationID.substring(4) : null;
    }

    // Tells the listeners when the conversation is the logged-in user's.
    static void notifyChanged(V2TIMConversation conversation, boolean created) {
        V2TIMManager im = V2TIMManager.getInstance();
        if (!conversation.owner.equals(im.loginUser)) {
            return;
        }
        List<V2TIMConversation> list = Collections.singletonList(conversation);
        List<V2TIMConversationListener> listeners = new ArrayList<>(im.conversationListeners);
        V2TIMManager.post(() -> {
            for (V2TIMConversationListener listener : listeners) {
                if (created) {
                    listener.onNewConversation(list);
                } else {
                    listener.onConversationChanged(list);
                }
            }
        });
    }
}
