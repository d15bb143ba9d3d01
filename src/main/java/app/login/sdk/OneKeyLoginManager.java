/*
 * Process-wide coordinator for one-key phone-number login. initialize registers this manager's
 * callbacks, puts the shared context, auth helper and key into the login2 singletons, clears
 * cached login data when the stored SDK version differs, and starts a worker pool. getPhoneInfo
 * checks the SIM state and either queues a PhoneInfoTask on that pool or reports a failure
 * straight away. reportResult ends a request: it clears the running and pending flags and hands
 * the outcome to the entrance activity on the UI thread. applyAuthPageConfig chooses which stored
 * AuthConfig becomes active and sets the auth page theme, so initialize must have run first.
 */
package app.login.sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.belneza.sunshine.SLEntranceActivity;
import com.sdk.base.api.ToolUtils;

import java.lang.ref.Reference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.login2.ActiveConfigHolder;
import app.login2.AppKeyHolder;
import app.login2.AuthConfig;
import app.login2.AuthManager;
import app.login2.AuthRequester;
import app.login2.CarrierConfigStore;
import app.login2.LoginConfigStore;
import app.login2.OperatorInfoHolder;
import app.login2.ResultReporter;
import app.login2.ErrorUtils;
import listener.ActivityListener;
import listener.PageListener;
import listener.ProtocolListener;
import app.login2.AuthState;
import util.DeviceInfoStore;
import util.SimStateUtils;
import util.UiThreadUtils;
import app.login2.LoginSdk;

public final class OneKeyLoginManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    public static volatile OneKeyLoginManager instance;
    /**
     * entranceListener is cast to ActivityRefHolderA, resultListener to ActivityRefHolderB and
     * oneKeyListener to ActivityRefHolderC, so any other implementation fails with
     * ClassCastException.
     */
    public ActivityListener entranceListener;
    public PageListener oneKeyListener;
    public ProtocolListener resultListener;
    public CheckBox checkbox;
    public ViewGroup rootView;
    /**
     * ClickResultTask makes this clickable again after handling a result while resultListener is
     * set.
     */
    public Button loginButton;
    public boolean initialized;
    public Context context;
    public GenAuthnHelper authHelper;
    /**
     * initialize points executorService at the same object as threadPool; getPhoneInfo treats a
     * null executorService as not initialized.
     */
    public ExecutorService executorService;
    public ThreadPoolExecutor threadPool;
    /**
     * Candidate configs. applyAuthPageConfig copies the chosen ones into ActiveConfigHolder, and
     * secondary and tertiary take precedence over primary.
     */
    public AuthConfig primaryConfig = null;
    public AuthConfig secondaryConfig = null;
    public AuthConfig tertiaryConfig = null;
    public String cachedSimType = "0";

    public static OneKeyLoginManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (OneKeyLoginManager.class) {
                if (instance == null) {
                    instance = new OneKeyLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Ends the current request. It releases LoginSdk and clears both request flags so the next
     * getPhoneInfo can start a task. While oneKeyListener is set, it posts the outcome to the
     * entrance activity and forwards every argument to AuthRequester.dispatchResult.
     */
    public final void reportResult(int code, String message, int type, String operator, String resultCode,
            String resultDesc, String token, long costTime, long startTime, String extra, String extraData,
            boolean cached, boolean retried) {
        LoginSdk.release();
        // Clearing requestRunning is what lets getPhoneInfo's getAndSet succeed again for the next
        // call.
        AuthState.pendingRequest.set(false);
        AuthState.requestRunning.set(false);
        if (this.oneKeyListener != null) {
            UiThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    OneKeyLoginManager oneKeyLoginManager = OneKeyLoginManager.this;
                    PageListener pageListener = oneKeyLoginManager.oneKeyListener;
                    // Checked again on the UI thread because the listener may have been cleared
                    // between posting this runnable and running it.
                    if (pageListener != null) {
                        // The activity is held through a Reference. A cleared or absent reference
                        // skips the page update, but the listener is still cleared below.
                        Reference activityRef = ((SLEntranceActivity.ActivityRefHolderC) pageListener).activityRef;
                        SLEntranceActivity sLEntranceActivity;
                        if (activityRef != null) {
                            sLEntranceActivity = (SLEntranceActivity) activityRef.get();
                        } else {
                            sLEntranceActivity = null;
                        }
                        if (sLEntranceActivity != null) {
                            // Example: code 1000 only sets oneKeyLoginReady so the activity can
                            // show the login page; any other value opens the main activity.
                            if (code != 1000) {
                                sLEntranceActivity.openMainActivity();
                            } else {
                                sLEntranceActivity.oneKeyLoginReady = true;
                            }
                        }
                        // Cleared so one listener registration handles exactly one result.
                        oneKeyLoginManager.oneKeyListener = null;
                    }
                }
            });
            AuthRequester.getInstance().dispatchResult(code, message, type, operator, resultCode, resultDesc, token,
                    costTime, startTime, extra, extraData, cached, retried);
        }
    }

    /**
     * With a context, an executor and a detected SIM, this runs a PhoneInfoTask. Without a SIM it
     * reports 1023 with the operator name, and before initialization it reports 1014 with
     * Unknown_Operator. Failures are reported on the calling thread with stage 3 and a zero cost
     * time.
     */
    public final void getPhoneInfo(long startTime, String simInfo, long endTime) {
        // Built before the checks, but submitted only when a SIM is present and no other request
        // is running.
        PhoneInfoTask task = new PhoneInfoTask(this, startTime, endTime, simInfo);
        Context context = this.context;
        ResultReporter resultReporter;
        String operatorName;
        String message;
        String errorMessage;
        int code;
        String codeText;
        if (context != null && executorService != null) {
            // getSimState must return a positive value for a SIM to count as present; zero or
            // below takes the failure path.
            if (SimStateUtils.getSimState(context) > 0) {
                // Only one request runs at a time; further calls mark a pending request.
                if (!AuthState.requestRunning.getAndSet(true)) {
                    executorService.execute(task);
                    return;
                }
                // A call made while a task is running is not queued; it only sets pendingRequest,
                // which reportResult clears along with requestRunning.
                AuthState.pendingRequest.set(true);
                return;
            }
            resultReporter = ResultReporter.getInstance();
            OperatorInfoHolder operatorInfo = OperatorInfoHolder.getInstance();
            Context currentContext = this.context;
            operatorName = OperatorInfoHolder.getOperatorName(currentContext);
            message = "无法识别sim卡或没有sim卡";
            errorMessage = ErrorUtils.formatError(200010, "无法识别sim卡或没有sim卡", "无SIM卡");
            code = 1023;
            codeText = "200010";
        } else {
            resultReporter = ResultReporter.getInstance();
            code = 1014;
            message = "getPhoneInfoMethod()未初始化";
            errorMessage = ErrorUtils.formatError(1014, "getPhoneInfoMethod()未初始化", "未初始化");
            operatorName = "Unknown_Operator";
            codeText = "1014";
        }
        // Both failure branches end here with the values chosen above, for example code 1023 and
        // text 200010 when no SIM is found.
        resultReporter.reportFailure(code, operatorName, errorMessage, 3, codeText, message, 0L, startTime, endTime, true);
    }

    /**
     * Must run before getPhoneInfo or applyAuthPageConfig, because it creates authHelper and the
     * executor they use. Calling it again registers fresh callbacks and reuses a pool that is
     * still running.
     */
    public final void initialize(Context appContext) {
        // Each login2 singleton gets a callback that points back to this manager.
        LoginConfigStore.getInstance().configListener = new LoginStateListener(this);
        ResultReporter.getInstance().resultCallback = new PreLoginListener(this);
        AuthManager.getInstance().callback = new NetworkCallback(this);
        CarrierConfigStore.getInstance().carrierListener = new CarrierCallback(this);
        // This single GenAuthnHelper is shared below by ResultReporter, AuthManager and
        // CarrierConfigStore.
        this.authHelper = GenAuthnHelper.getInstance(appContext);
        LoginConfigStore loginConfigStore = LoginConfigStore.getInstance();
        loginConfigStore.key = "YOUR_APP_ID";
        loginConfigStore.context = appContext;
        ResultReporter resultReporter = ResultReporter.getInstance();
        GenAuthnHelper genAuthnHelper = this.authHelper;
        resultReporter.context = appContext;
        resultReporter.authHelper = genAuthnHelper;
        resultReporter.mode = 0;
        AuthManager authManager = AuthManager.getInstance();
        GenAuthnHelper genAuthnHelper2 = this.authHelper;
        authManager.context = appContext;
        authManager.authHelper = genAuthnHelper2;
        authManager.secretKey = "YOUR_APP_ID";
        CarrierConfigStore carrierConfigStore = CarrierConfigStore.getInstance();
        GenAuthnHelper genAuthnHelper3 = this.authHelper;
        carrierConfigStore.context = appContext;
        carrierConfigStore.authHelper = genAuthnHelper3;
        carrierConfigStore.key = "YOUR_APP_ID";
        app.login2.OneKeyLoginManager loginManager = app.login2.OneKeyLoginManager.getInstance();
        loginManager.context = appContext;
        loginManager.secretKey = "YOUR_APP_ID";
        AppKeyHolder appKeyHolder = AppKeyHolder.getInstance();
        appKeyHolder.context = appContext;
        appKeyHolder.key = "YOUR_APP_ID";
        String savedVersion = DeviceInfoStore.getString(this.context, "sdkVersion", "");
        // Any stored version other than the current constant, including none at all, resets the
        // init flags and the cached login data.
        if (ErrorUtils.isEmpty(savedVersion) || !"2.3.5.1".equals(savedVersion)) {
            DeviceInfoStore.putString(this.context, "sdkVersion", "2.3.5.1");
            DeviceInfoStore.putLong(this.context, "initFlag", 0L);
            DeviceInfoStore.putBoolean(this.context, "isInitCache", false);
            OneKeyLoginManager oneKeyLoginManager = getInstance();
            Context context = this.context;
            // A new SDK version invalidates the cached login state.
            try {
                GenAuthnHelper.getInstance(context).delScrip();
                ToolUtils.clearCache(context);
                DeviceInfoStore.putBoolean(context, "preInitStatus", false);
                DeviceInfoStore.putLong(context, "timeend", 0L);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        AuthRequester authRequester = AuthRequester.getInstance();
        authRequester.context = appContext;
        authRequester.key = "YOUR_APP_ID";
        ThreadPoolExecutor executor = this.threadPool;
        // A pool is created only when none exists or the old one was shut down, so repeated calls
        // keep the same live pool.
        if (executor == null || executor.isShutdown()) {
            // With an unbounded LinkedBlockingDeque, the pool never grows past its eight core
            // threads. Extra tasks wait in the queue, so the Integer.MAX_VALUE maximum and the 120
            // second keep-alive never take effect.
            this.threadPool = new ThreadPoolExecutor(8, Integer.MAX_VALUE, 120L, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>());
        }
        // getPhoneInfo runs its requests on the same pool.
        this.executorService = this.threadPool;
        // The OAID lookup runs off the calling thread and starts its own fetch only when no OAID
        // is stored.
        this.threadPool.execute(new OaidFetchTask(appContext));
    }

    /**
     * Precedence, traced: with secondary and tertiary both set, both become active and primary is
     * cleared. With only one of them set, only that one is active, even if primaryConfig is set.
     * primaryConfig is used only when both of the others are null.
     */
    public final void applyAuthPageConfig() {
        AuthConfig authConfig = this.primaryConfig;
        AuthConfig authConfig2 = this.secondaryConfig;
        AuthConfig authConfig3 = this.tertiaryConfig;
        if (authConfig3 != null && authConfig2 != null) {
            ActiveConfigHolder activeConfigHolder = ActiveConfigHolder.getInstance();
            activeConfigHolder.primaryConfig = null;
            activeConfigHolder.secondaryConfig = this.secondaryConfig;
            activeConfigHolder.tertiaryConfig = this.tertiaryConfig;
        } else if (authConfig3 != null) {
            ActiveConfigHolder activeConfigHolder2 = ActiveConfigHolder.getInstance();
            activeConfigHolder2.primaryConfig = null;
            activeConfigHolder2.secondaryConfig = null;
            activeConfigHolder2.tertiaryConfig = this.tertiaryConfig;
        } else if (authConfig2 != null) {
            ActiveConfigHolder activeConfigHolder3 = ActiveConfigHolder.getInstance();
            activeConfigHolder3.primaryConfig = null;
            activeConfigHolder3.secondaryConfig = this.secondaryConfig;
            activeConfigHolder3.tertiaryConfig = null;
        } else if (authConfig == null) {
            AuthConfig.AuthConfigBuilder authConfigBuilder = new AuthConfig.AuthConfigBuilder();
            AuthConfig defaultConfig = new AuthConfig(authConfigBuilder);
            ActiveConfigHolder.getInstance().primaryConfig = defaultConfig;
        } else {
            ActiveConfigHolder activeConfigHolder4 = ActiveConfigHolder.getInstance();
            activeConfigHolder4.primaryConfig = this.primaryConfig;
            activeConfigHolder4.secondaryConfig = null;
            activeConfigHolder4.tertiaryConfig = null;
        }
        // The theme is applied on every call after the config is chosen. authHelper is null until
        // initialize runs, so calling this earlier throws NullPointerException.
        authHelper.setAuthThemeConfig(new GenAuthThemeConfig.Builder().setNavTextColor(-16250872).setNumberColor(-13421773)
                .setNumFieldOffsetY(140).setNumFieldOffsetY_B(-1)
                .setLogBtnText("本机号码一键登录").setLogBtnOffsetY(220)
                .setLogBtnOffsetY_B(-1).setLogBtnTextColor(-1).setPrivacyOffsetY(-1).setPrivacyOffsetY_B(30)
                .setPrivacyState(true).setLogBtnClickListener(new AuthConfig.LoginButtonClickListener())
                .setClauseColor(-10066330, -16742960).build());
    }
}
