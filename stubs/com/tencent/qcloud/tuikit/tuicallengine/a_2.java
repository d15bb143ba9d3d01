// Stand-in for TUICallEngine's implementation class (R8 name a_2, com.tencent.qcloud.tuikit.tuicallengine), not served.
package com.tencent.qcloud.tuikit.tuicallengine;

import com.tencent.qcloud.tuikit.TUICommonDefine;

import java.util.List;

public final class a_2 extends TUICallEngine {

    a_2() {
    }

    /** The SDK's deferred call step: calls the first of the user ids. */
    public static void a(a_2 engine, TUICommonDefine.Callback callback, String groupId, List userIds,
                         TUICallDefine.MediaType mediaType, TUICallDefine.CallParams params) {
        String userId = userIds == null || userIds.isEmpty() ? null : String.valueOf(userIds.get(0));
        engine.call(userId, mediaType, params, callback);
    }
}
