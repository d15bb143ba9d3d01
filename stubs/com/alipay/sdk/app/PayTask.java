// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), not served: without the Alipay app every payment ends as cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * payV2 blocks like the SDK and answers {resultStatus, result, memo}. The answer is "6001" (user
 * cancelled) unless a test set another status through answer.
 */
public class PayTask {
    /** The resultStatus the next payments report ("9000" paid, "6001" cancelled, "4000" failed). */
    public static volatile String answer = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showPayLoading go unread here; the SDK pays with them, while this stub just
     * returns answer.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "9000".equals(answer) ? "" : "用户中途取消");
        return result;
    }
}
