// Stand-in for China Telecom's one-key login SDK (cn.com.chinatelecom.account.api), not served: nothing initialises it, so it answers as the SDK does uninitialised.
package cn.com.chinatelecom.account.api;

public class CtAuth {
    private static CtAuth instance;

    public static synchronized CtAuth getInstance() {
        if (instance == null) instance = new CtAuth();
        return instance;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        listener.onResult("{\"result\":-8001,\"msg\":\"SDK未初始化\"}");
    }
}
