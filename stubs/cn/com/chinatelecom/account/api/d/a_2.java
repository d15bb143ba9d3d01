// Stand-in for China Telecom's one-key login SDK (cn.com.chinatelecom.account.api), not served: the base of its log uploader (nothing the app uses).
package cn.com.chinatelecom.account.api.d;

public class a_2 {
}
