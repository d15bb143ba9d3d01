// Stand-in for China Telecom's one-key login SDK (cn.com.chinatelecom.account.api), not served: the address of its log server, which is not reachable here.
package cn.com.chinatelecom.account.api.e;

public class g_2 {
    /**
     * No log server: the empty address makes an upload fail at once, and the events stay cached.
     */
    public static String c() {
        return "";
    }
}
