// Stand-in for China Unicom's one-key login SDK (com.unikuwei.mianmi), not served: its result listener (JSON text).
package com.unikuwei.mianmi.account.shield;

public interface ResultListener {
    void onResult(String result);
}
