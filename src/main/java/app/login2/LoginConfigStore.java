/*
 * Sends a phone-info pre-fetch to the SDK of the SIM's carrier and routes every answer to the
 * ResultReporter singleton. The carrier name from OperatorInfoHolder picks the branch. CMCC is
 * answered inline, while CUCC and CTCC answer through listener objects. The stage and the two
 * times pass through unchanged, so the final report can carry them.
 */
package app.login2;

import android.content.Context;
import android.os.SystemClock;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.unikuwei.mianmi.account.shield.UniAccountHelper;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import util.DeviceInfoStore;

/**
 * Starts the pre-fetch of the SIM's masked number with its carrier's SDK; the answer ends in
 * ResultReporter. A SIM of no known carrier fails at once with 1023.
 */
public final class LoginConfigStore {
    public interface ConfigListener {
    }

    public static volatile LoginConfigStore instance;
    public Context context;
    public String key;
    public ConfigListener configListener;

    public static LoginConfigStore getInstance() {
        if (instance == null) {
            synchronized (LoginConfigStore.class) {
                if (instance == null) {
                    instance = new LoginConfigStore();
                }
            }
        }
        return instance;
    }

    public final void loadConfig(int stage, long startTime, long endTime) {
        ResultReporter reporter = ResultReporter.getInstance();
        String operator = OperatorInfoHolder.getOperatorName(context);
        // Uptime is taken before the request, so each answer's cost covers the whole round trip.
        long sendTime = SystemClock.uptimeMillis();
        // The stored value is in seconds and defaults to 4, so the timeout is 4000 ms unless
        // overridden, and every carrier gets the same value.
        int timeout = DeviceInfoStore.getInt(context, "getPhoneInfoTimeOut", 4) * 1000;
        switch (operator) {
            case "CMCC":
                // The CMCC helper comes from the ResultReporter singleton and is dereferenced
                // without a null check.
                GenAuthnHelper helper = reporter.authHelper;
                helper.setOverTime(timeout);
                // Appid and appkey are read from DeviceInfoStore, with "" when absent.
                helper.getPhoneInfo(DeviceInfoStore.getString(context, "cmccAppid", ""),
                        DeviceInfoStore.getString(context, "cmccAppkey", ""), (resultCode, response) -> {
                            long cost = SystemClock.uptimeMillis() - sendTime;
                            // Only resultCode "103000" counts as success, reported as code 1022
                            // with the raw answer as detail. Any other code, or a null answer,
                            // becomes a 1023 failure.
                            if (response != null && "103000".equals(response.optString("resultCode"))) {
                                // The operator name is passed in the requestId slot of
                                // reportPreSuccess.
                                reporter.reportPreSuccess(operator, ErrorUtils.formatError(1022, "预取号成功", response.toString()),
                                        operator, stage, cost, startTime, endTime, false, "预取号成功");
                            } else {
                                // The description falls back from desc to resultDesc, and the
                                // failure's inner code is the SDK's numeric resultCode.
                                String desc = LoginSdk.findMessage(response);
                                reporter.reportPreFailure(1023, operator, ErrorUtils.formatError(resultCode, desc, String.valueOf(response)),
                                        stage, String.valueOf(resultCode), desc, cost, startTime, endTime, false);
                            }
                        });
                return;
            // The CUCC and CTCC access codes are cached behind the carrier's type (2, 3), which
            // the login token leads with.
            case "CUCC":
                UniAccountHelper.getInstance().mobileAuth(timeout,
                        new CuccPreListener(reporter, "2", operator, stage, sendTime, startTime, endTime));
                return;
            case "CTCC":
                CtAuth.getInstance().requestPreLogin(new CtSetting(timeout, timeout, timeout),
                        new CtccPreListener(reporter, "3", operator, stage, sendTime, startTime, endTime));
                return;
            default:
                // No SDK is called, so the cost is 0 and the operator text itself serves as the
                // detail.
                reporter.reportPreFailure(1023, operator, ErrorUtils.formatError(1023, "不支持的运营商", operator), stage,
                        "1023", "不支持的运营商", 0L, startTime, endTime, false);
        }
    }
}
