// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus), not served: in-process, called members only.
package com.tencent.imsdk.v2;

public class V2TIMFriendCheckResult {
    String userID;
    int resultType;

    public String getUserID() {
        return userID;
    }

    // V2TIM_FRIEND_RELATION_TYPE_*: 0 none, 1 in my list, 2 in the other's list, 3 both ways.
    public int getResultType() {
        return resultType;
    }
}
