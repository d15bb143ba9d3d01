// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus), not served: in-process, called members only.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMFriendshipManager {
    static final int ERR_SVR_FRIENDSHIP_NOT_FRIEND = 30001;

    private final V2TIMManager im = V2TIMManager.getInstance();

    // Everyone accepts requests here, so the friend is added at once.
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            // No check is made for the logged-in user's own id or for an existing entry, so the
            // call always succeeds, with putIfAbsent keeping any stored remark; the IM service
            // rejects adding oneself as a friend.
            listOf(im.loginUser).putIfAbsent(application.userID, friend(application.userID));
            if (application.addType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) {
                listOf(application.userID).putIfAbsent(im.loginUser, friend(im.loginUser));
            }
            V2TIMFriendOperationResult result = new V2TIMFriendOperationResult();
            result.userID = application.userID;
            V2TIMManager.deliver(callback, result);
        }
    }

    // checkType 1 looks at the logged-in user's list only, 2 at both lists.
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            List<V2TIMFriendCheckResult> results = new ArrayList<>();
            for (String userID : userIDList) {
                V2TIMFriendCheckResult result = new V2TIMFriendCheckResult();
                result.userID = userID;
                result.resultType = relation(userID, checkType);
                results.add(result);
            }
            V2TIMManager.deliver(callback, results);
        }
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            List<V2TIMFriendInfoResult> results = new ArrayList<>();
            for (String userID : userIDList) {
                V2TIMFriendInfoResult result = new V2TIMFriendInfoResult();
                V2TIMFriendInfo stored = listOf(im.loginUser).get(userID);
                result.friendInfo = friend(userID);
                result.friendInfo.friendRemark = stored == null ? "" : stored.friendRemark;
                result.relation = relation(userID, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH);
                results.add(result);
            }
            V2TIMManager.deliver(callback, results);
        }
    }

    // Only the remark is kept, and only for someone in the logged-in user's list.
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        synchronized (im) {
            if (im.loggedOut(callback)) {
                return;
            }
            V2TIMFriendInfo stored = listOf(im.loginUser).get(info.getUserID());
            if (stored == null) {
                V2TIMManager.fail(callback, ERR_SVR_FRIENDSHIP_NOT_FRIEND, "not a friend: " + info.getUserID());
                return;
            }
            stored.friendRemark = info.getFriendRemark();
            V2TIMConversation conversation = im.conversationsOf(im.loginUser).get(info.getUserID());
            if (conversation != null && !conversation.hidden) {
                V2TIMConversationManager.notifyChanged(conversation, false);
            }
            V2TIMManager.succeed(callback);
        }
    }

    // 0 none, 1 in my list, 2 in the other's list, 3 both ways.
    private int relation(String userID, int checkType) {
        int type = listOf(im.loginUser).containsKey(userID) ? 1 : 0;
        if (checkType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH && listOf(userID).containsKey(im.loginUser)) {
            type += 2;
        }
        return type;
    }

    private Map<String, V2TIMFriendInfo> listOf(String owner) {
        Map<String, V2TIMFriendInfo> list = im.friends.get(owner);
        if (list == null) {
            list = new HashMap<>();
            im.friends.put(owner, list);
        }
        return list;
    }

    private V2TIMFriendInfo friend(String userID) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.userID = userID;
        info.userProfile = im.profileOf(userID);
        return info;
    }
}
