/*
 * One class serves three callback interfaces: the permission result, the face-verification result
 * and the string result of a Downloader request. Only onResult4 reads kind; onComplete always
 * treats owner as an AlbumEditFragment, and onFinish always treats it as a CertifyIDActivity and
 * extra as a Context. In onResult4, kind picks which JSON shape to parse and which screen gets the
 * result. Most branches hand their result to the UI thread with runOnUiThread or a main-looper
 * Handler, but some call the callback on the thread that delivered the response.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.j1;
import androidx.fragment.app.m_2;

import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.data.ValidityInfo;
import app.dialog2.CoinEmptyDialog;
import app.dispatch.DispatchTask;
import app.dispatch.UiStateTask;
import app.media.PictureImageEngine;
import app.noble.NobleFragment;
import app.permission.dialog.PermissionHelper;
import app.profile.model.CardViews;
import app.profile2.AlbumEditFragment;
import app.profile2.ImageCompressEngine;
import app.profile2.MediaResultListener;
import app.schedule.UiActionRunnable;
import app.square.UiActionTask;
import app.task5.ResponseHandler;
import util.EventBusHelper;
import app.recharge.GoldOption;
import chat.GiftSender;

import com.belneza.sunshine.destiny.match.MatchMainActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.CertifyIDActivity;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.model.SLCustomCardView;
import com.belneza.sunshine.user.noble.model.NobleData;
import com.belneza.sunshine.user.noble.model.NobleUpdateBean;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiCallback implements Downloader.ResultCallback, WbCloudFaceVerifyResultListener,
        PermissionHelper.PermissionCallback {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public MultiCallback(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Denied permissions do nothing. When granted, every card whose title is null counts as one
     * free slot, and that count caps the gallery selection. For example, 9 cards with 3 titled
     * allow 6 picks. Only images are offered, each is compressed through ImageCompressEngine, and
     * the picks go to MediaResultListener.
     */
    @Override
    public final void onComplete(boolean allGranted) {
        AlbumEditFragment owner = (AlbumEditFragment) this.owner;
        if (allGranted) {
            int i = 0;
            for (int i2 = 0; i2 < owner.items.size(); i2 = i2 + 1) {
                CardViews cardViews = (CardViews) owner.items.get(i2);
                SLCustomCardView sLCustomCardView = cardViews.card;
                if (cardViews.title == null) {
                    i++;
                }
            }
            PictureSelector.create(owner).openGallery(SelectMimeType.ofImage()).setImageEngine(PictureImageEngine.Holder.INSTANCE).setMaxSelectNum(i).setCompressEngine(new ImageCompressEngine(owner)).forResult(new MediaResultListener(owner));
        }
    }

    /**
     * A null result skips straight to cleanup. On success, the upload is sent only when both the
     * name and the ID-number fields have at least one character. A failed match shows a message
     * through the given context.
     */
    @Override
    public final void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
        CertifyIDActivity activity = (CertifyIDActivity) owner;
        Context context = (Context) extra;
        if (wbFaceVerifyResult != null) {
            if (wbFaceVerifyResult.isSuccess()) {
                String trim = activity.nameEdit.getText().toString();
                String trim2 = activity.idNumberEdit.getText().toString();
                if (trim.length() >= 1 && trim2.length() >= 1) {
                    // TreeMap gives the request keys in sorted order. order_no is taken from
                    // faceImageUrl, and the typed ID number is passed on to the ResponseHandler.
                    TreeMap hashMap = new TreeMap<>();
                    hashMap.put("front_img_url", activity.frontImageUrl);
                    hashMap.put("back_img_url", activity.backImageUrl);
                    hashMap.put("real_name", trim);
                    hashMap.put("id_card", trim2);
                    hashMap.put("order_no", activity.faceImageUrl);
                    Downloader.postAsync("user-audit/real-name", hashMap, new ResponseHandler(4, activity, trim2));
                }
            } else {
                m_2.G(context, "活体与身份证非同一人，请上传本人身份证!");
            }
        }
        // Runs for every outcome, null included: the SDK instance is released and the submitting
        // flag cleared so another attempt can start.
        WbCloudFaceVerifySdk.getInstance().release();
        activity.isSubmitting = false;
    }

    @Override
    public final void onResult4(String jsonStr) {
        int i;
        int i2 = 0;
        int i3 = this.kind;
        Object obj = this.owner;
        Object obj2 = this.extra;
        switch (i3) {
            // Kind 0 scans an array of entries for the "im-video" and "im-audio" action types. For
            // example, [{"acton_type":"im-audio"}] gives hasVideo false and hasAudio true.
            case 0:
                Activity activity = (Activity) obj;
                GreetHelper.BoolResultCallback boolResultCallback = (GreetHelper.BoolResultCallback) obj2;
                // 子线程回调通过runOnUiThread回到主线程
                try {
                    JSONArray jSONArray = new JSONArray(jsonStr);
                    i = jSONArray.length();
                    boolean hasVideo = false;
                    boolean hasAudio = false;
                    while (i2 < i) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i2);
                        // getString throws when any entry lacks the key, so one malformed entry
                        // sends the whole response to the catch branch.
                        if (!hasVideo && jSONObject.getString("acton_type").equals("im-video")) {
                            hasVideo = true;
                        }
                        if (!hasAudio && jSONObject.getString("acton_type").equals("im-audio")) {
                            hasAudio = true;
                        }
                        i2 = i2 + 1;
                    }
                    activity.runOnUiThread(new NotifyRunnable(boolResultCallback, hasVideo, hasAudio));
                } catch (Exception unused) {
                    activity.runOnUiThread(new j1(boolResultCallback, 3));
                }
                break;
            case 1:
                Activity activity2 = (AppCompatActivity) obj;
                GreetHelper.CodeCallback codeCallback = (GreetHelper.CodeCallback) obj2;
                // Kind 1 ignores an empty response entirely, so the callback is never invoked.
                // Otherwise the "state" value, or -1 if it is missing or unparsable, goes through
                // ActionRunnable kind 0 to callback.onCode on the UI thread.
                if (jsonStr.length() > 0) {
                    try {
                        i = new JSONObject(jsonStr).getInt("state");
                    } catch (Exception unused) {
                        i = -1;
                    }
                    activity2.runOnUiThread(new ActionRunnable(i, 0, codeCallback));
                }
                break;
            // Kind 2 collects every "user_avatar" string. An empty array or a parse error calls
            // onResult3(1, null) directly on the delivering thread; only a non-empty list is
            // posted to the UI thread.
            case 2:
                MatchMainActivity activity3 = (MatchMainActivity) obj;
                ResultCallback resultCallback = (ResultCallback) obj2;
                try {
                    JSONArray jSONArray2 = new JSONArray(jsonStr);
                    ArrayList arrayList = new ArrayList();
                    for (i = 0; i < jSONArray2.length(); i++) {
                        arrayList.add(jSONArray2.getJSONObject(i).getString("user_avatar"));
                    }
                    if (arrayList.size() == 0) {
                        if (resultCallback != null) {
                            resultCallback.onResult3(1, null);
                        }
                    } else {
                        activity3.runOnUiThread(new UiActionRunnable(activity3, resultCallback, arrayList, 1));
                    }
                } catch (Exception unused3) {
                    if (resultCallback != null) {
                        resultCallback.onResult3(1, null);
                    }
                }
                break;
            case 3:
                // Kind 3: extra is the needed gold amount as a string. An empty response posts
                // nothing, and so does any failure to read the required id, need_money or add_gold
                // fields.
                CoinEmptyDialog coinEmptyDialog = (CoinEmptyDialog) obj;
                String str = (String) obj2;
                int i7 = CoinEmptyDialog.DEFAULT;
                coinEmptyDialog.getClass();
                if (jsonStr.length() != 0) {
                    try {
                        JSONArray jSONArray3 = new JSONArray(jsonStr);
                        ArrayList arrayList2 = new ArrayList();
                        i = 0;
                        i2 = 0;
                        while (i2 < jSONArray3.length()) {
                            GoldOption goldOption = new GoldOption();
                            JSONObject jSONObject2 = jSONArray3.getJSONObject(i2);
                            goldOption.id = jSONObject2.getString("id");
                            goldOption.needMoney = jSONObject2.getString("need_money");
                            goldOption.firstAddGold = (String) EventBusHelper.optValue(jSONObject2, "first_add_gold");
                            String str2 = (String) EventBusHelper.optValue(jSONObject2, "first_add_gold_config");
                            goldOption.rebateAddGold = (String) EventBusHelper.optValue(jSONObject2, "rebate_add_gold");
                            String str3 = (String) EventBusHelper.optValue(jSONObject2, "rebate_add_gold_config");
                            goldOption.vipAddGold = (String) EventBusHelper.optValue(jSONObject2, "vip_add_gold");
                            String str4 = (String) EventBusHelper.optValue(jSONObject2, "vip_add_gold_config");
                            goldOption.addGold = jSONObject2.getString("add_gold");
                            goldOption.selected = false;
                            arrayList2.add(goldOption);
                            // The flag i lets only the first option whose add_gold is at least the
                            // needed amount be marked. For example, a need of "100" with add_gold
                            // "50", "120", "200" selects the second option. A value that does not
                            // parse as a number throws inside the inner try and leaves that option
                            // unselected.
                            if (i == 0) {
                                try {
                                    if (Double.parseDouble(goldOption.addGold) >= Double.parseDouble(str)) {
                                        try {
                                            goldOption.selected = true;
                                            i = 1;
                                        } catch (Exception unused) {
                                            i = 1;
                                        }
                                    }
                                } catch (Exception unused) {
                                }
                            }
                            i2 = i2 + 1;
                        }
                        // If no option qualified, including when the needed amount is unparsable,
                        // the first option is marked so one is always selected in a non-empty
                        // list.
                        if (i == 0 && arrayList2.size() > 0) {
                            ((GoldOption) arrayList2.get(0)).selected = true;
                        }
                        // The list is posted to the main looper as app.task6.ActionRunnable kind
                        // 7, which is a different class from this package's ActionRunnable.
                        new Handler(Looper.getMainLooper()).post(new app.task6.ActionRunnable(7, coinEmptyDialog, arrayList2));
                    } catch (Exception unused4) {
                    }
                }
                break;
            case 4:
                // Kind 4 reports success only for a non-empty "sendno" and a non-null callback,
                // passing the note from ValidityInfo. A parse error or missing key is only
                // printed, and the callback is not called.
                GiftSender.GiftSendCallback giftSendCallback = (GiftSender.GiftSendCallback) obj;
                ValidityInfo validityInfo = (ValidityInfo) obj2;
                try {
                    String string = new JSONObject(jsonStr).getString("sendno");
                    if (string.length() > 0 && giftSendCallback != null) {
                        giftSendCallback.onResult5(true, false, validityInfo.note);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            // Kind 6 sets lastSeenIndex to 2 before parsing, so the value changes even when
            // parsing fails. A valid "state" goes to UiStateTask kind 4 on the UI thread, and a
            // failure posts nothing.
            case 6:
                Activity activity4 = (UserEditActivity) obj;
                String str5 = (String) obj2;
                try {
                    User.getInstance().lastSeenIndex = 2;
                    i = new JSONObject(jsonStr).getInt("state");
                    activity4.runOnUiThread(new UiStateTask(activity4, str5, i, 4));
                } catch (Exception unused2) {
                }
                break;
            default:
                // Kinds 5, 7 and above land here. The four noble fields are read through
                // EventBusHelper.optValue, and the bean is posted as UiActionTask kind 2. Any
                // exception posts DispatchTask 18 with the same fragment and data, so the fragment
                // is notified on both paths.
                NobleFragment nobleFragment = (NobleFragment) obj;
                NobleData nobleData = (NobleData) obj2;
                int i9 = NobleFragment.DEFAULT_INDEX;
                nobleFragment.getClass();
                try {
                    JSONObject jSONObject3 = new JSONObject(jsonStr);
                    NobleUpdateBean nobleUpdateBean = new NobleUpdateBean();
                    nobleUpdateBean.currentNobleName = (String) EventBusHelper.optValue(jSONObject3, "now_vip_name");
                    nobleUpdateBean.newNobleName = (String) EventBusHelper.optValue(jSONObject3, "next_vip_name");
                    nobleUpdateBean.currentDays = (String) EventBusHelper.optValue(jSONObject3, "left_days");
                    nobleUpdateBean.newDays = (String) EventBusHelper.optValue(jSONObject3, "total_days");
                    new Handler(Looper.getMainLooper()).post(new UiActionTask(nobleFragment, nobleUpdateBean, nobleData, 2));
                } catch (Exception unused5) {
                    new Handler(Looper.getMainLooper()).post(new DispatchTask(18, nobleFragment, nobleData));
                }
                break;
        }
    }
}
