/*
 * Looks up one user's display name through the Tencent IM friendship manager and hands it to a
 * FriendNameCallback. On error the placeholder "#佚名#" is delivered instead of a name.
 */
package chat;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public final class FriendNameLoader {
    public static void fetchFriendName(String userId, final FriendNameCallback callback) {
        ArrayList arrayList = new ArrayList();
        // getFriendsInfo takes a list, so the single id is wrapped in a one-element list.
        arrayList.add(userId);
        V2TIMManager.getFriendshipManager().getFriendsInfo(arrayList, new V2TIMValueCallback() {
            @Override
            public final void onError(int code, String desc) {
                FriendNameCallback nameCallback = callback;
                if (nameCallback != null) {
                    nameCallback.onNameResolved("#佚名#");
                }
            }

            @Override
            public final void onSuccess(Object obj) {
                List list = (List) obj;
                // An empty result returns without calling the callback, so the caller gets neither
                // a name nor the error placeholder.
                if (list.size() < 1) {
                    return;
                }
                V2TIMFriendInfo friendInfo = ((V2TIMFriendInfoResult) list.get(0)).getFriendInfo();
                V2TIMUserFullInfo userProfile = friendInfo.getUserProfile();
                String nickname = userProfile.getNickName();
                // A non-empty remark wins over the profile nickname. For example, remark "" with
                // nickname "A" yields "A", while remark "B" yields "B". A null remark would throw
                // here.
                if (friendInfo.getFriendRemark().length() > 0) {
                    nickname = friendInfo.getFriendRemark();
                }
                FriendNameCallback nameCallback = callback;
                // A null callback is allowed, and the result is then dropped.
                if (nameCallback != null) {
                    nameCallback.onNameResolved(nickname);
                }
            }
        });
    }

    public interface FriendNameCallback {
        void onNameResolved(String name);
    }
}
