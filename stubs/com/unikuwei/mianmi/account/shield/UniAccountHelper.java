// Stand-in for China Unicom's one-key login SDK (com.unikuwei.mianmi), not served: nothing initialises it, so it answers as the SDK does uninitialised.
package com.unikuwei.mianmi.account.shield;

public class UniAccountHelper {
    private static UniAccountHelper instance;

    public static synchronized UniAccountHelper getInstance() {
        if (instance == null) instance = new UniAccountHelper();
        return instance;
    }

    public void mobileAuth(int timeout, ResultListener listener) {
        listener.onResult("{\"resultCode\":1,\"resultMsg\":\"SDK未初始化\",\"resultData\":\"\"}");
    }
}
