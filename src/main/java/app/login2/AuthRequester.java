/*
 * Builds one flat JSON record per SDK step from the caller's fields plus the stored key, and hands
 * its text to ReportRequester for batching. No record is built until a context has been set on the
 * singleton.
 */
package app.login2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the outcome of every SDK step (pre-fetch, auth page, login) for the SDK's report.
 */
public final class AuthRequester {
    public static volatile AuthRequester instance;
    public Context context;
    public String key;

    public static AuthRequester getInstance() {
        if (instance == null) {
            synchronized (AuthRequester.class) {
                if (instance == null) {
                    instance = new AuthRequester();
                }
            }
        }
        return instance;
    }

    public final void dispatchResult(int code, String operator, int type, String step, String success, String content,
                                     String startTime, long costTime, long stepTime, String resultCode,
                                     String resultDesc, boolean cached, boolean retried) {
        if (context == null) {
            return;
        }
        JSONObject record = new JSONObject();
        // Any JSONException is swallowed, and whatever fields were put before it are still queued.
        try {
            // rt folds both success codes to 0: code 1000 or 1022 gives rt 0, while 1023 gives rt
            // 1023.
            record.put("rt", code == 1000 || code == 1022 ? 0 : code);
            record.put("code", code);
            record.put("operator", operator);
            record.put("type", type);
            record.put("step", step);
            record.put("success", success);
            record.put("content", content);
            record.put("startTime", startTime);
            record.put("costTime", costTime);
            record.put("stepTime", stepTime);
            record.put("resultCode", resultCode);
            record.put("resultDesc", resultDesc);
            record.put("cached", cached);
            record.put("retried", retried);
            record.put("appId", key);
        } catch (JSONException ignored) {
        }
        // The context goes along because ReportRequester keeps the latest one for its uploads.
        ReportRequester.getInstance().add(context, record.toString());
    }
}
