/*
 * Routes each agreement entry point to openPage, which packs a title and a URL into a parameter
 * map for m_2.l. It also takes the OAID through the OaidFetcher callback. onOaid writes the same
 * id to three places in turn: OaidHolder, the User singleton's imei field and the shared
 * preferences key SP_OAID_STORAGE. Readers of any of them see the new value once it has run.
 */
package agreement;

import android.content.Context;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;

import java.util.HashMap;

import oaid.OaidFetcher;
import oaid.OaidHolder;

/**
 * Opens the agreements in the web page screen, keeps the OAID that OaidFetcher answers, and holds
 * ShadowContainer's attributes.
 */
public final class AgreementHelper implements OaidFetcher.Callback {
    public static final String USER_AGREEMENT_URL = "http://webs.company.example/agreement-user?edition=tianmi";
    public static final String PRIVACY_POLICY_URL = "http://webs.company.example/privacy-tcyx?appName=觅趣";
    public static final int[] shadowContainerAttrs = R.styleable.ShadowContainer;

    @Override
    public void onOaid(String oaid) {
        OaidHolder.value = oaid;
        // A bound id service (Huawei, OPPO, Samsung) answers on the main thread, after
        // AppUtils.initAppServices stopped waiting and kept "NOT_GET": the id counts from now on.
        com.belneza.sunshine.singleton.User.getInstance().imei = oaid;
        // apply() queues the preference write instead of blocking the calling thread, which
        // matters because this callback can run on the main thread.
        com.belneza.sunshine.MainApplication.appContext.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE)
                .edit().putString("SP_OAID_STORAGE", oaid).apply();
    }

    static void openPage(Context context, String title, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("url", url);
        m_2.l(context, params);
    }

    public static void openUserAgreement(Context context) {
        openPage(context, "用户协议", USER_AGREEMENT_URL);
    }

    public static void openServiceAgreement(Context context) {
        // Uses the same URL as openUserAgreement; only the page title differs.
        openPage(context, "服务协议", USER_AGREEMENT_URL);
    }

    public static void openPrivacyPolicy(Context context) {
        openPage(context, "隐私政策", PRIVACY_POLICY_URL);
    }

    /**
     * The privacy row of the about page.
     */
    public static void openAgreement(Context context) {
        openPrivacyPolicy(context);
    }

    public static void open(Context context) {
        // Alias of openUserAgreement with no other work.
        openUserAgreement(context);
    }
}
