/*
 * Defers one callback behind Runnable. The constructor stores an integer selector and two untyped
 * arguments, and run() casts them per branch. The branches rethrow a fragment strict-mode
 * violation, give a holder its value once, complete a Task from a supplier, finish phone login,
 * forward a greeting click, show a coin dialog, reset an ID image, report location and user-detail
 * results, and finish an account update. The second constructor fixes the selector at 7 and stores
 * its arguments in the order that branch reads them.
 */
package app.task6;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.login.LoginHelper;

import com.google.firebase.messaging.o;
import com.belneza.sunshine.R;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.entrance.LoginPhoneActivity;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.user.CertifyIDActivity;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.model.UserDetailData;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;

import app.chat.GreetAdapter;

import app.res.DrawableUtils;

import app.dialog2.CoinEmptyDialog;

import ga.ProviderHolder;

import chat.ChoiceResultCallback;
import chat.GiftSender;

import java.util.TreeMap;

import app.account.AlipayInfoFragment;

import app.greet.GreetData;

import app.call2.ApiClient;

import app.user.info.UserUtils;

import org.json.JSONObject;

import app.adapters.MultiModeCallback;

import app.vip.VipFloating;

/** Runs one of several deferred callbacks, chosen by {@code taskType}, on its two captured arguments. */
public final /* synthetic */ class CallbackRunnable implements Runnable {
    /**
     * Values 0 to 10 have their own case, and every other value runs the account branch.
     */
    public final /* synthetic */ int taskType;
    public final /* synthetic */ Object firstArg;
    public final /* synthetic */ Object secondArg;

    /**
     * Stores the arguments unchecked, so mismatched types fail only when run() casts them.
     */
    public /* synthetic */ CallbackRunnable(int type, Object first, Object second) {
        this.taskType = type;
        this.firstArg = first;
        this.secondArg = second;
    }

    /**
     * Each case returns or throws, so none falls through.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                String fragmentName = (String) this.firstArg;
                StrictModeViolation violation = (StrictModeViolation) this.secondArg;
                // Logs the violation with the fragment name, then throws it out of run().
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                throw violation;
            case 1:
                ProviderHolder providerHolder = (ProviderHolder) this.firstArg;
                javax.inject.Provider providerValue = (javax.inject.Provider) this.secondArg;
                // A second call fails because the value can be set only while it still equals
                // UNSET.
                if (providerHolder.value != ProviderHolder.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                MultiModeCallback callback;
                // Under the holder's lock, the pending callback is taken and cleared and the value
                // is stored, so other code that locks the holder sees all three changes together.
                synchronized (providerHolder) {
                    callback = providerHolder.callback;
                    providerHolder.callback = null;
                    providerHolder.value = providerValue;
                }
                // The call's only effect is its null check: it throws NullPointerException when no
                // callback was pending.
                callback.getClass();
                return;
            case 2:
                o supplier = (o) this.firstArg;
                com.google.android.gms.tasks.TaskCompletionSource resultPublisher = (com.google.android.gms.tasks.TaskCompletionSource) this.secondArg;
                try {
                    // The supplier's result completes the task, and an exception from the supplier
                    // fails the task instead.
                    resultPublisher.setResult(supplier.a());
                    return;
                } catch (Exception e) {
                    resultPublisher.setException(e);
                    return;
                }
            case 3:
                LoginPhoneActivity loginPhoneActivity = (LoginPhoneActivity) this.firstArg;
                TreeMap loginParams = (TreeMap) this.secondArg;
                // Posts the login parameters on the calling thread and waits for the response.
                String phoneLoginResponse = ApiClient.postRequest("login/phone", loginParams);
                try {
                    LoginHelper loginHelper = loginPhoneActivity.loginHelper;
                    JSONObject jSONObject = new JSONObject(phoneLoginResponse);
                    loginHelper.getClass();
                    // A true result starts the home tabs, and otherwise the user is sent to gender
                    // selection; a parse error is only logged.
                    if (LoginHelper.handleLoginResponse(jSONObject)) {
                        LoginHelper.startHomeTabs(loginPhoneActivity);
                        return;
                    } else {
                        loginPhoneActivity.startActivity(new Intent(loginPhoneActivity, LoginGenderActivity.class));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                ((IMChatActivity.GreetListener) ((GreetAdapter) this.firstArg).listener).onGreetClick(((GreetData) this.secondArg).words);
                return;
            case 5:
                AppCompatActivity hostActivity = (AppCompatActivity) this.firstArg;
                GiftSender.GiftSendCallback giftSendCallback = (GiftSender.GiftSendCallback) this.secondArg;
                // The dialog appears only while the activity is resumed; otherwise nothing is
                // shown and the send callback is never handed on.
                if (hostActivity != null && hostActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    CoinEmptyDialog coinEmptyDialog = new CoinEmptyDialog();
                    coinEmptyDialog.payListener = new ChoiceResultCallback(giftSendCallback, 0);
                    coinEmptyDialog.showNow(hostActivity.getSupportFragmentManager(), "coin_empty");
                    // Assigned only after showNow has added the dialog.
                    coinEmptyDialog.mode = 8;
                    return;
                }
                return;
            case 6:
                VipFloating.showDelayed((String) this.firstArg, (String) this.secondArg, null, 0, 2500L, null);
                return;
            case 7:
                // This branch reads the activity from secondArg and the message from firstArg,
                // matching the two-argument constructor.
                CertifyIDActivity certifyIDActivity = (CertifyIDActivity) this.secondArg;
                String str = (String) this.firstArg;
                // Clears the stored URL and the loaded image and restores the placeholder
                // background, whether or not a message follows.
                certifyIDActivity.frontImageUrl = "";
                com.bumptech.glide.Glide.with(certifyIDActivity).clear(certifyIDActivity.frontImage);
                certifyIDActivity.frontImage.setBackground(DrawableUtils.getDrawable(certifyIDActivity, R.drawable.id_front_bg));
                // A null message skips the notice.
                if (str == null) {
                    return;
                }
                androidx.fragment.app.m_2.E(certifyIDActivity, str);
                return;
            case 8:
                com.belneza.sunshine.user.UploadCallback uploadCallback = (com.belneza.sunshine.user.UploadCallback) this.firstArg;
                Context context = (Context) this.secondArg;
                androidx.fragment.app.m_2.E(context, "所在地已更新");
                UserEditActivity userEditActivity = uploadCallback.activity;
                // Profile field 7 is set from the user's sessionId, and then the task progress is
                // refreshed.
                userEditActivity.setProfileField(7, userEditActivity.user.sessionId);
                userEditActivity.refreshTaskProgress();
                return;
            case 9:
                UserUtils.LocationListener locationListener = (UserUtils.LocationListener) this.secondArg;
                // firstArg is not used, and a null listener is allowed.
                UserUtils.uploadCoordinate();
                if (locationListener != null) {
                    locationListener.onSuccess();
                    return;
                }
                return;
            case 10:
                UserUtils.UserDetailListener userDetailListener = (UserUtils.UserDetailListener) this.firstArg;
                UserDetailData userDetailData = (UserDetailData) this.secondArg;
                // A null listener skips delivery, and exceptions thrown by the listener are
                // swallowed.
                if (userDetailListener != null) {
                    try {
                        userDetailListener.onDetailLoaded(userDetailData);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            default:
                AlipayInfoFragment alipayInfoFragment = (AlipayInfoFragment) this.firstArg;
                ExchangeAccountActivity exchangeAccountActivity = (ExchangeAccountActivity) this.secondArg;
                // Reloads the accounts, shows a notice and pops the fragment; the cast needs the
                // fragment's activity to be an ExchangeAccountActivity.
                exchangeAccountActivity.loadAccounts();
                androidx.fragment.app.m_2.E(alipayInfoFragment.getContext(), "信息已完善");
                ((ExchangeAccountActivity) alipayInfoFragment.getActivity()).popFragment();
                return;
        }
    }

    /**
     * Builds a selector-7 runner with the message in firstArg and the activity in secondArg, which
     * is how case 7 reads them.
     */
    public CallbackRunnable(CertifyIDActivity activity, String message) {
        this.taskType = 7;
        this.secondArg = activity;
        this.firstArg = message;
    }
}
