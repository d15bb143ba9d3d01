/*
 * Another multi-purpose callback that stores a kind and two Object slots. execute records
 * dropped-event counts inside a synchronization guard. onResult4 parses server responses for call
 * billing, moment posting, a user list, ID certification and gold recharge options, choosing the
 * branch by kind. Parsing runs on the calling thread, and every UI change is handed to the main
 * thread through runOnUiThread or a main-looper Handler. Failures are mostly handled by catching
 * any Exception and either posting a fallback task or returning silently.
 */
package app.task5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.base2.MultiTaskRunnable;
import app.call2.CallController;
import app.call2.Downloader;
import app.call2.FaceUnitInitTask;
import app.schedule.UiActionRunnable;
import app.update.OptionItem;
import app.util.AppHelper;
import we.BasicAttributesTask;
import we.NoOpRunnable;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.user.CertifyIDActivity;
import util.EventBusHelper;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import app.recharge.GoldOption;
import task.BalanceTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseHandler implements SynchronizationGuard.CriticalSection, Downloader.ResultCallback {
    /**
     * Values 1 to 4 have their own cases in onResult4. Any other value is handled as the
     * recharge-option case, where target is an amount string and argument is a WeakReference.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ResponseHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object execute() {
        SyncService syncService = (SyncService) target;
        Map map = (Map) argument;
        // argument maps a log source name to a dropped-event count. Each entry is recorded with
        // the invalid-payload reason, and an empty map records nothing.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // The cast to Integer means a value of another type throws ClassCastException out of
            // the guarded section.
            syncService.metricsRecorder.recordDropped((long) ((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public final void onResult4(String str) {
        switch (this.kind) {
            case 1:
                CallController callController = (CallController) this.target;
                Context context = (Context) this.argument;
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    int i = jSONObject.getInt("state");
                    String string = jSONObject.getString("chat_id");
                    // The expected signature is the MD5 of chat_id, state and a fixed salt
                    // concatenated without separators; for example, chat_id abc with state 1
                    // hashes abc1 followed by the salt.
                    String string2 = jSONObject.getString("sign");
                    // A response with a wrong signature counts as failed
                    if (!AppHelper.md5(String.format("%s%s%s", string, Integer.valueOf(i), "YOUR_SIGN_SALT")).equals(string2)) {
                        i = -1;
                    }
                    // Only states 1 and -6 pass. Any other state, including the -1 forced by a bad
                    // signature, runs the failure task on the call screen, or hangs up when no
                    // call activity is attached.
                    if (i != -6 && i != 1) {
                        Activity activity = callController.callActivity;
                        if (activity != null) {
                            activity.runOnUiThread(new FaceUnitInitTask(callController, context, 1));
                            return;
                        } else {
                            callController.hangup();
                            return;
                        }
                    }
                    // balance_enough is optional. A value of 0 marks the call as ended, and the
                    // value is passed to the balance task on the UI thread; without the field,
                    // nothing further happens.
                    if (jSONObject.has("balance_enough")) {
                        int i2 = jSONObject.getInt("balance_enough");
                        callController.ended = i2 == 0;
                        Activity activity2 = callController.callActivity;
                        if (activity2 != null) {
                            activity2.runOnUiThread(new BalanceTask(i2, 4, callController));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    Activity activity3 = callController.callActivity;
                    if (activity3 != null) {
                        activity3.runOnUiThread(new FaceUnitInitTask(callController, context, 1));
                        return;
                    } else {
                        callController.hangup();
                        return;
                    }
                }
            case 2:
                MomentPostActivity momentPostActivity = (MomentPostActivity) target;
                Context context2 = (Context) argument;
                // Only the exact response true triggers the follow-up, and null is checked first
                // so that equals cannot throw.
                if (str == null || !str.equals("true")) {
                    return;
                }
                momentPostActivity.runOnUiThread(new MultiTaskRunnable(10, momentPostActivity, context2));
                return;
            case 3:
                androidx.appcompat.app.AppCompatActivity user = (androidx.appcompat.app.AppCompatActivity) target;
                FragmentManager fragmentManager = (FragmentManager) argument;
                try {
                    JSONArray jSONArray = new JSONArray(str);
                    // An empty array posts a no-op task to the main thread and shows nothing.
                    if (jSONArray.length() == 0) {
                        new Handler(Looper.getMainLooper()).post(new NoOpRunnable());
                        return;
                    }
                    ArrayList arrayList = new ArrayList();
                    // At most six entries are used, so ten results give six options. user_id
                    // becomes the title and user_avatar the subtitle.
                    for (int i4 = 0; i4 < Math.min(jSONArray.length(), 6); i4++) {
                        OptionItem optionItem = new OptionItem();
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i4);
                        optionItem.title = jSONObject2.getString("user_id");
                        optionItem.subtitle = jSONObject2.getString("user_avatar");
                        jSONObject2.getString("user_name");
                        arrayList.add(optionItem);
                    }
                    // The option list is built off the main thread and handed whole to the
                    // main-thread task, together with the activity and fragment manager.
                    new Handler(Looper.getMainLooper()).post(new UiActionRunnable(user, fragmentManager, arrayList, 3));
                    return;
                } catch (Exception unused2) {
                    // Malformed JSON or a missing key in any of the first six entries discards the
                    // whole list and posts a different task instead.
                    new Handler(Looper.getMainLooper()).post(new BasicAttributesTask(0));
                    return;
                }
            case 4:
                CertifyIDActivity certifyIDActivity = (CertifyIDActivity) target;
                String str2 = (String) argument;
                // Any non-empty response counts as success. The real name stored comes from the
                // argument passed in, not from the response.
                if (str == null || str.length() <= 0) {
                    return;
                }
                User.getInstance().realName = str2;
                User.getInstance().registerSource = "2";
                User.getInstance().isPhoneAuth = true;
                androidx.fragment.app.m_2.D("恭喜您！实名认证成功！");
                // The UI task runs only while the activity is resumed; otherwise the singleton is
                // still updated and the message still shown.
                if (certifyIDActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    certifyIDActivity.runOnUiThread(new androidx.emoji2.text.l_2(certifyIDActivity, 11));
                    return;
                }
                return;
            default:
                String str3 = (String) target;
                WeakReference weakReference = (WeakReference) argument;
                try {
                    // A null response throws here and is swallowed by the outer catch, so it ends
                    // quietly just like an empty one.
                    if (str.length() == 0) {
                        return;
                    }
                    JSONArray jSONArray2 = new JSONArray(str);
                    ArrayList<GoldOption> arrayList2 = new ArrayList<>();
                    // Preselect the first option whose gold reaches the given amount, else the first one
                    boolean z = false;
                    for (int i7 = 0; i7 < jSONArray2.length(); i7++) {
                        GoldOption goldOption = new GoldOption();
                        JSONObject jSONObject3 = jSONArray2.getJSONObject(i7);
                        goldOption.id = EventBusHelper.optString(jSONObject3, "id");
                        goldOption.needMoney = EventBusHelper.optString(jSONObject3, "need_money");
                        goldOption.firstAddGold = EventBusHelper.optString(jSONObject3, "first_add_gold");
                        EventBusHelper.optString(jSONObject3, "first_add_gold_config");
                        goldOption.rebateAddGold = EventBusHelper.optString(jSONObject3, "rebate_add_gold");
                        EventBusHelper.optString(jSONObject3, "rebate_add_gold_config");
                        goldOption.vipAddGold = EventBusHelper.optString(jSONObject3, "vip_add_gold");
                        EventBusHelper.optString(jSONObject3, "vip_add_gold_config");
                        goldOption.addGold = EventBusHelper.optString(jSONObject3, "add_gold");
                        goldOption.selected = false;
                        arrayList2.add(goldOption);
                        if (!z) {
                            try {
                                // Example: with an amount of 100 and add_gold values 50, 120 and
                                // 300, only the 120 option is selected. An option whose add_gold
                                // or amount is not a number is skipped for selection but still
                                // listed.
                                if (Double.parseDouble(goldOption.addGold) >= Double.parseDouble(str3)) {
                                    try {
                                        goldOption.selected = true;
                                    } catch (Exception unused3) {
                                    }
                                    z = true;
                                }
                            } catch (Exception unused4) {
                            }
                        }
                    }
                    // When no option reaches the amount, the first option is selected; an empty
                    // array selects nothing and still posts an empty list.
                    if (!z && arrayList2.size() > 0) {
                        arrayList2.get(0).selected = true;
                    }
                    // The WeakReference itself is passed on, so this handler holds no strong
                    // reference to its receiver.
                    new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(16, weakReference, arrayList2));
                    return;
                } catch (Exception unused5) {
                    return;
                }
        }
    }
}
