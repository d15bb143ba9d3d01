/*
 * Makes sure a C2C conversation ends with a type-300 custom message. checkBalanceMessage reads the
 * single newest history message and converts it with ImMessageHelper.toChatMessage. If that
 * message's priority is already 300, it reports null. Otherwise, including on empty history or a
 * history error, it calls insertBalanceMessage, which stores a new message locally and hands it,
 * or null on failure, to the ReceiveCallback.
 */
package chat;

import app.data.ChatMessageInfo;

import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.HashMap;
import java.util.List;

public final class AccostGuard {
    public static void checkBalanceMessage(String userId, ReceiveCallback callback) {
        // A count of 1 with a null last message asks only for the newest message, so nothing older
        // is examined.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                if (messages.size() == 1) {
                    ChatMessageInfo latest = ImMessageHelper.toChatMessage(messages.get(0), null);

                    // toChatMessage copies the custom type into priority, but a message status of
                    // 6 overrides it with 301, so such a message does not count as present.
                    if (latest.priority == 300) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    } else {
                        insertBalanceMessage(userId, callback);
                    }
                } else {
                    insertBalanceMessage(userId, callback);
                }
            }

            @Override
            public void onError(int code, String desc) {
                insertBalanceMessage(userId, callback);
            }
        });
    }

    public static void insertBalanceMessage(String targetId, ReceiveCallback callbackRef) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("type", 300);
        // The body is the map's toString text, not JSON built by JSONObject; its type 300 matches
        // the priority checkBalanceMessage looks for.
        byte[] data = payload.toString().getBytes();
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data);
        String senderId = User.getInstance().userId;
        // Into the conversation with targetId, as sent by the current user.
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message, targetId, senderId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                if (callbackRef != null) {
                    callbackRef.onResult(message);
                }
            }

            // A failed insert still calls back, with null, so the caller gets one result per call.
            @Override
            public void onError(int code, String desc) {
                if (callbackRef != null) {
                    callbackRef.onResult(null);
                }
            }
        });
    }

    public interface ReceiveCallback {
        void onResult(V2TIMMessage message);
    }
}
