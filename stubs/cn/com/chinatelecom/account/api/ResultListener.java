// Stand-in for China Telecom's one-key login SDK (cn.com.chinatelecom.account.api), not served: its result listener (JSON text).
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
