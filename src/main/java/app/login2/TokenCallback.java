/*
 * Turns the token result from the carrier SDK's listener into one outcome for the AuthManager. A
 * response with resultCode 103000, a token, and a token that ErrorUtils.isValid accepts is
 * forwarded to AuthManager.requestToken with the stored key, timings and close-page flag. Other
 * responses are reported through reportResult as 1003 or 1007, except code 200020, which is
 * dropped. After most failure reports the SDK's auth page is closed, but only when closeAuthPage
 * is set and the manager holds a helper. An exception during handling is reported as 1014 under
 * the same page-closing rule.
 */
package app.login2;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;

import org.json.JSONObject;

import util.DeviceInfoStore;

public final class TokenCallback implements GenTokenListener {

    public final AuthManager   manager;
    public final String		callbackKey;
    public final boolean		closeAuthPage;
    public final long			requestTime;
    public final long			sdkStartTime;
    public final long			timeout;

    public TokenCallback(AuthManager authManager, String callbackKey, boolean closeAuthPage, long requestTime, long sdkStartTime, long timeout) {
        this.manager = authManager;
        this.callbackKey = callbackKey;
        this.closeAuthPage = closeAuthPage;
        this.requestTime = requestTime;
        this.sdkStartTime = sdkStartTime;
        this.timeout = timeout;
    }

    @Override
    public final void onGetTokenComplete(int resultCode, JSONObject response) {
        // authManager and authManager2 both hold this.manager, so either can be used below.
        long timeout = this.timeout;
        long sdkStartTime = this.sdkStartTime;
        long requestTime = this.requestTime;
        String callbackKey = this.callbackKey;
        AuthManager authManager = this.manager;
        boolean closePage = this.closeAuthPage;
        AuthManager authManager2 = this.manager;
        try {
            GenAuthnHelper helper;
            if (response != null) {
                if (response.has("resultCode")) {
                    int resA = response.optInt("resultCode");
                    // 103000 together with a token means the carrier issued a token
                    if (!response.has("token") || resA != 103000) {
                        // The five codes listed are reported as 1007. Every other error code
                        // except 200020 is reported as 1003.
                        if (!(resA == 102101 || resA == 102102 || resA == 102103 || resA == 200025 || resA == 102507)) {
                            // Code 200020 ends the callback with no report and leaves the auth
                            // page open whatever closeAuthPage says.
                            if (resA == 200020) {
                                return;
                            }
                            manager.reportResult(1003, this.callbackKey,
                                    ErrorUtils.formatError(resA, LoginSdk.findMessage(response), "loginAuth()" + response.toString()),
                                    "" + resA, LoginSdk.findMessage(response),
                                    this.requestTime, this.sdkStartTime, this.timeout);
                            // Each failure path checks closePage and then the helper, and falls
                            // through to the shared quitAuthActivity call only when both allow it.
                            if (!closePage) {
                                return;
                            }
                            helper = authManager2.authHelper;
                            if (helper == null) {
                                return;
                            }
                        } else {
                            this.manager.reportResult(1007, this.callbackKey,
                                    ErrorUtils.formatError(resA, LoginSdk.findMessage(response), "loginAuth()" + response.toString()),
                                    "" + resA, LoginSdk.findMessage(response),
                                    this.requestTime, this.sdkStartTime, this.timeout);
                            if (!closePage) {
                                return;
                            }
                            helper = authManager2.authHelper;
                            if (helper == null) {
                                return;
                            }
                        }
                    } else {
                        String optString = response.optString("token");
                        // A token that isValid rejects is reported as 1003. This path returns
                        // before the close-page step, so the page stays open.
                        if (!ErrorUtils.isValid(optString)) {
                            this.manager.reportResult(1003, this.callbackKey,
                                    ErrorUtils.formatError(resA, LoginSdk.findMessage(response), "loginAuth()" + response.toString()),
                                    "" + resA, LoginSdk.findMessage(response),
                                    this.requestTime, this.sdkStartTime, this.timeout);
                            return;
                        }
                        // The method argument comes from the stored cmccSwitch int, read with
                        // default 1: a value of 1 gives "1", and any other value, such as 2, gives
                        // "5". This path does not close the page; closePage is passed on to
                        // requestToken instead.
                        AuthManager.requestToken(authManager, callbackKey, 1 == DeviceInfoStore.getInt(authManager2.context, "cmccSwitch", 1) ? "1" : "5", optString,
                                closePage, requestTime,
                                sdkStartTime, timeout);
                        return;
                    }
                } else {
                    // A response without resultCode uses 1003 both as the formatted error code and
                    // as the code string.
                    this.manager.reportResult(1003, this.callbackKey,
                            ErrorUtils.formatError(1003, LoginSdk.findMessage(response), "loginAuth()" + response.toString()),
                            "1003", LoginSdk.findMessage(response),
                            this.requestTime, this.sdkStartTime, this.timeout);
                    if (!closePage) {
                        return;
                    }
                    helper = authManager2.authHelper;
                    if (helper == null) {
                        return;
                    }
                }
            } else {
                // A null response has no message to read, so a fixed failure text fills both the
                // formatted error and the message field.
                authManager2.reportResult(1003, this.callbackKey,
                        ErrorUtils.formatError(1003, "SDK获取token失败", "SDK获取token失败"),
                        "1003", "SDK获取token失败",
                        this.requestTime, this.sdkStartTime, this.timeout);
                if (!closePage) {
                    return;
                }
                helper = authManager2.authHelper;
                if (helper == null) {
                    return;
                }
            }
            // Reached only from the four failure paths above that did not return, meaning
            // closePage is true and the helper is non-null. The success path has already returned
            // by this point.
            helper.quitAuthActivity();
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            // Exceptions from parsing, reporting, the token hand-off or quitAuthActivity all land
            // here. If reportResult throws at this point, that exception leaves the method.
            this.manager.reportResult(1014, this.callbackKey,
                    ErrorUtils.formatError(1014, e.getClass().getSimpleName(), "mCMCCLoginMethod--Exception_e=" + e.toString()),
                    "1014", e.getClass().getSimpleName(),
                    this.requestTime, this.sdkStartTime, this.timeout);
            // The page is closed under the same rule as on the normal paths, so an exception
            // thrown after requestToken still leads to a close when closePage allows it.
            if (closePage) {
                GenAuthnHelper helper = authManager2.authHelper;
                if (helper != null) {
                    helper.quitAuthActivity();
                }
            }
        }
    }
}
