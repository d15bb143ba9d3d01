/*
 * Routes callbacks from many unrelated sources (pull-to-refresh, permission results, IME content
 * commits, Play services tasks, payment results, LiveData, instant-messaging friend checks and raw
 * HTTP-style response strings) to the object held in target. The only state is the final target
 * and kind pair. Methods that switch on kind use it to decide which concrete type target is cast
 * to and what happens. The other methods ignore kind and assume one fixed target type. Most
 * response branches parse JSON, write the results into fields of the target, and then hand UI work
 * to runOnUiThread or a main-looper Handler. The caller must pair each kind with a target of the
 * matching type, or the cast in the chosen branch throws ClassCastException.
 */
package inputmethod;

import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.fragment.app.m_2;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.AlipayInfoFragment;
import app.account.EarnsDetailFragment;
import app.adapters.CursorHelper;
import app.adapters.MultiCallback;
import app.base2.DismissDialogFragment;
import app.call.BeautyCallFragment;
import app.call.CallAudioFragment;
import app.call2.CallController;
import app.call2.Downloader;
import app.call2.ThreadPoolManager;
import app.callback2.ResultCallback;
import app.data.ValidityInfo;
import app.destiny.OnlineFragment;
import app.destiny.UiUpdateRunnable;
import app.dialog2.GiftDialog;
import app.dialog3.SecondConfirmDialog;
import app.dialog5.LoginVideoRecommendDialog;
import app.dispatch.DispatchTask;
import app.entrance.CertifyDetailCallback;
import app.entrance.UserStandardFragment;
import app.invite.InviteFragment;
import app.invite2.FragmentUpdateTask;
import app.invite2.InviteListFragment;
import app.message.MessageListFragment;
import app.model3.InviteModel;
import app.noble.NobleFragment;
import app.online.ViewUpdater;
import app.permission.dialog.PermissionHelper;
import app.task.TaskRunner;
import app.task2.TaskAdapter;
import app.task6.ActionRunnable;
import app.task6.CallbackRunnable;
import app.ui.GreetHelper;
import app.user.info.RechargeHelper;
import app.user.info.UserUtils;
import app.user.model.UserDetail;
import app.util.AppHelper;
import app.util2.AppUtils;
import app.vip.VipFloating;
import app.withdraw.RepayRechargeDialog;
import app.withdraw.RepayDialogFragment;
import app.entity.CostDetailItem;
import dynamic.MyMomentFragment;
import dynamic.SquareAllFragment;
import noble2.NobleDetailFragment;
import ui.noble.AgreementDialog;
import ui.pay.PayTypeDialog;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.n_2;
import com.google.firebase.messaging.x_2;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.ReportActivity;
import com.belneza.sunshine.user.CertifyDetailActivity;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.invitation.InvitationActivity;
import com.belneza.sunshine.user.model.UserBannerData;
import com.belneza.sunshine.user.model.UserMedia;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Общий обработчик обратных вызовов: kind определяет, к какой цели относится вызов
public final class CallbackDispatcher implements InputConnectionCompat.OnCommitContentListener, Observer, CursorHelper.EventDaoListener, Continuation, PermissionHelper.PermissionCallback, ResultCallback, V2TIMValueCallback, SwipeRefreshLayout.OnRefreshListener, Downloader.ResultCallback, GreetHelper.BoolResultCallback, PayTypeDialog.PayTypeListener, RechargeHelper.PayCallback, RepayRechargeDialog.RechargeListener {
    /**
     * Object every callback acts on; its required runtime type depends on the method and on kind,
     * for example OnlineFragment for onRefresh with kind 8, a String user id for onSuccess, and a
     * WeakReference when this dispatcher is reached as a RepayRechargeDialog callback.
     */
    public final Object target;
    /**
     * Branch selector read only by onRefresh, onComplete, onPayResult and onResult4; any value no
     * case matches falls to that method's default branch and casts target to the default's type.
     */
    public final int kind;
    /**
     * Nothing is checked here, so a target that does not match kind only fails later, with
     * ClassCastException when the callback fires.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 8 resets an OnlineFragment to refresh mode 1 and runs the reload on the thread pool;
     * every other kind restarts an InviteListFragment from page 1. Both branches hide the spinner
     * right after starting the load, without waiting for it to finish.
     */
    @Override
    public void onRefresh() {
        switch (kind) {
            case 8:
                final OnlineFragment onlineFragment = (OnlineFragment) target;
                // refreshMode and refreshLoading are set before the task is queued, so the pooled
                // TaskRunner with code 4 already sees the refresh state when it starts.
                onlineFragment.refreshMode = 1;
                onlineFragment.refreshLoading = true;
                ThreadPoolManager.getInstance().execute(new TaskRunner(onlineFragment, 4));
                onlineFragment.refreshLayout.setRefreshing(false);
                break;
            default:
                InviteListFragment inviteListFragment = (InviteListFragment) target;
                // Paging state is reset before requestList so the request is built for the first
                // page; pendingLoad false and refreshing true mark this as a fresh load rather
                // than an append.
                inviteListFragment.page = 1;
                inviteListFragment.pendingLoad = false;
                inviteListFragment.refreshing = true;
                inviteListFragment.requestList();
                inviteListFragment.refreshLayout.setRefreshing(false);
                break;
        }
    }

    /**
     * Walks a Cursor whose column 0 is an int id and column 1 a string, and reports each row to
     * recordDropped with reason MAX_RETRIES_REACHED; returns null because the continuation has no
     * result value.
     */
    @Override
    public Object apply(Object value) {
        CursorHelper cursorHelper = (CursorHelper) target;
        Cursor cursor = (Cursor) value;
        // Has no effect beyond throwing NullPointerException before the loop when target is null.
        cursorHelper.getClass();
        // moveToNext starts before the first row, so an empty cursor records nothing and the loop
        // ends at the last row.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String string = cursor.getString(1);
            cursorHelper.recordDropped(id, LogEventDropped.Reason.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    /**
     * Permission result. Kind 5 drives an incoming or outgoing audio call on CallAudioFragment.
     * Any other kind continues certification on CertifyDetailActivity.
     */
    @Override
    public void onComplete(boolean granted) {
        switch (kind) {
            case 5:
                CallAudioFragment callAudioFragment = (CallAudioFragment) target;
                // A detached fragment (no activity) or a denied permission ends the branch with no
                // action at all.
                if (callAudioFragment.getActivity() != null && granted) {
                    // With no call info left the call cannot proceed, so the user gets a message
                    // and the host activity is finished.
                    if (callAudioFragment.callInfo == null) {
                        m_2.E(callAudioFragment.requireContext(), "\u5bf9\u65b9\u5df2\u6302\u65ad\u3002");
                        callAudioFragment.requireActivity().finish();
                        break;
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        UserDetail userDetail = callAudioFragment.callInfo;
                        // Integer division truncates to whole seconds: if 25,500 ms have passed
                        // since expireTime, elapsedSeconds is 25, which is past the 20-second
                        // limit for muted calls but inside the 60-second limit for others.
                        long elapsedSeconds = (currentTimeMillis - userDetail.expireTime) / 1000;
                        boolean muted = userDetail.isMuted;
                        // A call that is too old is treated as cancelled by the other side and the
                        // screen closes; the limit is 20 seconds when isMuted is set and 60
                        // seconds otherwise.
                        if ((muted && elapsedSeconds > 20) || (!muted && elapsedSeconds > 60)) {
                            m_2.E(callAudioFragment.requireContext(), "\u5bf9\u65b9\u5df2\u53d6\u6d88");
                            callAudioFragment.requireActivity().finish();
                        } else if (muted && !userDetail.isBlocked) {
                            // paused guards against a second grant starting a duplicate call; the
                            // first grant sets it, and later grants only show the connecting
                            // message.
                            if (callAudioFragment.paused) {
                                m_2.E(callAudioFragment.requireContext(), "\u6b63\u5728\u8fde\u63a5\u4e2d...");
                            } else {
                                callAudioFragment.paused = true;
                                CallController callController = CallController.getInstance();
                                CallController callController2 = CallController.getInstance();
                                String str = callController.peerUserId;
                                UserDetail userDetail2 = callController.callDetail;
                                // The call goes to the controller's stored peer id with the email
                                // and mobile of its callDetail, type 1 and false as the last flag;
                                // the application context is passed so the call does not hold the
                                // fragment's context.
                                callController2.startCall(callAudioFragment.getContext().getApplicationContext(), str, userDetail2.email, userDetail2.mobile, 1, false);
                            }
                        } else if (callAudioFragment.callPending) {
                            m_2.E(callAudioFragment.requireContext(), "\u6b63\u5728\u8fde\u63a5\u4e2d...");
                        } else {
                            callAudioFragment.callPending = true;
                            // Accepting is handed to callEngine with a callback bound to this
                            // fragment, which receives the engine's result.
                            callAudioFragment.callEngine.accept(new CallAudioFragment.CallEngineCallback(callAudioFragment));
                        }
                    }
                }
                break;
            default:
                CertifyDetailActivity certifyDetailActivity = (CertifyDetailActivity) target;
                if (granted) {
                    // A submitted certification goes straight to face verification; otherwise the
                    // user must first confirm in a dialog whose callback is CertifyDetailCallback.
                    if (certifyDetailActivity.isSubmitted) {
                        certifyDetailActivity.startFaceVerify();
                    } else {
                        SecondConfirmDialog secondConfirmDialog = new SecondConfirmDialog();
                        secondConfirmDialog.callback = new CertifyDetailCallback(certifyDetailActivity);
                        // showNow commits the transaction immediately, so the text setters below
                        // run after the dialog has been added under the tag used to find it.
                        secondConfirmDialog.showNow(certifyDetailActivity.getSupportFragmentManager(), "before_cerfity");
                        secondConfirmDialog.setLeftRightText("\u53d6\u6d88", "\u5df2\u786e\u8ba4");
                        secondConfirmDialog.setTitleText("\u8bf7\u786e\u8ba4\u5934\u50cf\u5df2\u66f4\u6362\u4e3a\u60a8\u672c\u4eba\u7167\u7247");
                    }
                } else {
                    // A denied permission does nothing here beyond a null check on the activity.
                    certifyDetailActivity.getClass();
                }
                break;
        }
    }

    /**
     * Turns IME-committed content into a ContentInfoCompat and offers it to the target View
     * through performReceiveContent; target must be a View.
     */
    public boolean onCommitContent(InputContentInfoCompat contentInfo, int i, Bundle bundle) {
        View view;
        view = (View) this.target;
        // Bit 1 is InputConnectionCompat's grant-read-URI-permission flag; the permission can only
        // be requested on API 25 and later, and a failed request rejects the content by returning
        // false.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                contentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) contentInfo.unwrap();
            // The caller's bundle is copied rather than changed, and a new one is made when none
            // was given, so adding the extra never alters the caller's object.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            // The unwrapped InputContentInfo is put in the extras so the receiver can reach it,
            // for example to release the URI permission when done.
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        // Source 2 is ContentInfoCompat's input-method source, so receivers can tell this content
        // came from the keyboard.
        ContentInfoCompat.Builder clipBuilder = new ContentInfoCompat.Builder(clipData, 2);
        clipBuilder.setLinkUri(contentInfo.getLinkUri());
        clipBuilder.setExtras(bundle);
        // performReceiveContent returns the part the view did not consume; only a null remainder,
        // meaning everything was taken, counts as success.
        return ViewCompat.performReceiveContent(view, clipBuilder.build()) == null;
    }

    /**
     * After a noble purchase, switches the button to the renewal label and queues task 22 for the
     * detail fragment at selectedIndex. Any exception, such as an index outside fragments or a
     * wrong element type, is swallowed, and the button label may already have changed by then.
     */
    public final void onPurchaseSuccess() {
        final NobleFragment nobleFragment = (NobleFragment) target;
        int index = NobleFragment.DEFAULT_INDEX;
        nobleFragment.getClass();
        try {
            nobleFragment.confirmButton.setText("\u7acb\u5373\u7eed\u8d39");
            NobleDetailFragment detailFragment = (NobleDetailFragment) nobleFragment.fragments.get(nobleFragment.selectedIndex);
            detailFragment.getClass();
            ThreadPoolManager.getInstance().execute(new TaskRunner(detailFragment, 22));
        } catch (Exception unused) {
        }
    }

    /**
     * Only free is read: true relabels the call button, and false leaves the label unchanged;
     * extra is ignored.
     */
    @Override
    public void onResult2(boolean free, boolean extra) {
        LoginVideoRecommendDialog loginVideoRecommendDialog = (LoginVideoRecommendDialog) this.target;
        if (free) {
            loginVideoRecommendDialog.callText.setText("\u514d\u8d39\u62e8\u6253");
        }
    }

    /**
     * Maps a Play services Task holding a Bundle to a registration id string, or to an
     * IOException. getResult throws if the task failed. Keys are checked in order:
     * "registration_id", then "unregistered", then "error". For example, {"error":"RST"} throws
     * INSTANCE_ID_RESET, {"error":"X"} throws an IOException with message X, and
     * {"unregistered":"u"} returns "u".
     */
    @Override
    public Object then(Task task) throws IOException {
        ((n_2) this.target).getClass();
        Bundle bundle = (Bundle) task.getResult();
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String string = bundle.getString("registration_id");
        if (string == null) {
            string = bundle.getString("unregistered");
            if (string == null) {
                String error = bundle.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                // A bundle with none of the three keys is logged with a fresh Throwable so the log
                // carries a stack trace, then reported the same way as a null bundle.
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return string;
    }

    /**
     * Payment outcome. Kind 24 handles a VIP agreement dialog; any other kind handles a
     * RepayRechargeDialog.
     */
    @Override
    public void onPayResult(boolean success) {
        switch (kind) {
            case 24:
                AgreementDialog dialog = (AgreementDialog) target;
                // submitted is cleared before any other step, so it is false after success, after
                // failure and after a swallowed exception.
                dialog.submitted = false;
                try {
                    if (success) {
                        dialog.getActivity();
                        String payContractUrl = dialog.contractUrl;
                        // If the stored vipId does not pass isPositiveNumber, the dialog's
                        // contract URL is written into it; otherwise the user center is reloaded
                        // with no callback.
                        if (!VipFloating.isPositiveNumber(User.getInstance().vipId)) {
                            User.getInstance().vipId = payContractUrl;
                        } else {
                            UserUtils.loadUserCenter(null);
                        }
                        Context requireContext = dialog.requireContext();
                        // The chosen pay type is saved so it can be used again on the next
                        // purchase.
                        RechargeHelper.savePayType(dialog.payType, requireContext);
                        m_2.E(dialog.getContext(), "恭喜您！开通成功！");
                        dialog.requireDialog().dismiss();
                        // The listener is cast to CallbackDispatcher, so it must be one whose
                        // target is a NobleFragment; a different listener throws
                        // ClassCastException, which the catch below swallows after the dialog is
                        // already dismissed.
                        PayTypeDialog.PayTypeListener listener = dialog.listener;
                        if (listener != null) {
                            ((CallbackDispatcher) listener).onPurchaseSuccess();
                            return;
                        }
                        return;
                    }
                    // Failure shows a message and closes the dialog; no listener is told.
                    m_2.E(dialog.getContext(), "开通失败！停止交易！");
                    dialog.requireDialog().dismiss();
                    return;
                } catch (Exception unused2) {
                    return;
                }
            default:
                int DEFAULT_VALUE2 = RepayRechargeDialog.DEFAULT_VALUE;
                RepayRechargeDialog constants = (RepayRechargeDialog) target;
                constants.getClass();
                if (success) {
                    m_2.F("恭喜您！充值成功！");
                }
                if (success) {
                    // On success the dialog is not dismissed here. The finance reload goes through
                    // app.base2.CallbackDispatcher instead.
                    UserUtils.loadFinance(new app.base2.CallbackDispatcher(constants, 23));
                    return;
                }
                // On failure, the refresh and dismiss happen only while the dialog still has its
                // Dialog; without it nothing is done.
                if (constants.getDialog() != null) {
                    RepayRechargeDialog.RechargeListener rechargeListener = constants.callback;
                    if (rechargeListener != null) {
                        // The callback's target is held through a WeakReference, so this dialog
                        // does not keep RepayDialogFragment alive; a cleared reference just skips
                        // the refresh.
                        Reference reference = (WeakReference) ((CallbackDispatcher) rechargeListener).target;
                        int repayValue = RepayDialogFragment.DEFAULT_VALUE;
                        if (reference.get() != null) {
                            ((RepayDialogFragment) reference.get()).refreshDisplay();
                        }
                    }
                    constants.requireDialog().dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * Ignores code and data and only asks nameView to redraw; postInvalidate may be called from a
     * non-UI thread.
     */
    @Override
    public void onResult3(int code, Object data) {
        ((BeautyCallFragment) target).nameView.postInvalidate();
    }

    /**
     * Parses a raw response string for the target chosen by kind and posts the resulting UI work.
     * Most branches catch every exception, so bad JSON or a missing required key drops the
     * response after partial work.
     */
    @Override
    public void onResult4(String response) {
        int kind = this.kind;
        Object target = this.target;
        // Used only by kind 14 to set paused.
        boolean yes = true;

        switch (kind) {
            case 10: {
                MessageListFragment fragment = (MessageListFragment) target;
                try {
                    // A JSON array of conversation entries; getString and getInt throw on a
                    // missing key, which drops the whole list, while "user_vipid" and
                    // "has_hongbao" are optional.
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<MessageListItem> messages = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MessageListItem message = new MessageListItem();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        message.role = jsonObject.getString("user_id");
                        message.avatarUrl = jsonObject.getString("user_name");
                        message.conversationId = jsonObject.has("user_vipid") ? jsonObject.getString("user_vipid") : null;
                        // True only when "user_apponline" is exactly 1; any other number gives
                        // false.
                        message.isRecalled = jsonObject.getInt("user_apponline") == 1;
                        message.isVip = jsonObject.has("has_hongbao") && jsonObject.getInt("has_hongbao") == 1;
                        message.extra = jsonObject.getString("is_relation");
                        message.isRead = message.extra.equals("1");
                        // "user_intimate" must be present, but it is read only when it is an
                        // object; a degree such as "3" sets isFlagged, and "0" clears it.
                        Object relationObj = jsonObject.get("user_intimate");
                        if (relationObj instanceof JSONObject) {
                            JSONObject relationObject = (JSONObject) relationObj;
                            message.sourceId = relationObject.getString("degree");
                            message.isFlagged = !message.sourceId.equals("0");
                        }
                        message.parseCreateTime(jsonObject.getString("last_dynamic"));
                        messages.add(message);
                    }
                    // The list is posted only while the fragment is still attached; otherwise it
                    // is discarded.
                    if (fragment.getActivity() != null && fragment.getContext() != null) {
                        fragment.requireActivity().runOnUiThread(new ActionRunnable(5, fragment, messages));
                    }
                } catch (Exception unused) {
                }
                return;
            }
            case 11: {
                GiftDialog giftDialog = (GiftDialog) target;
                // The activity is captured once before parsing and used for both the success and
                // failure posts.
                android.app.Activity giftActivity = giftDialog.getActivity();
                try {
                    JSONArray giftArray = new JSONArray(response);
                    for (int i = 0; i < giftArray.length(); i++) {
                        JSONObject giftObject = giftArray.getJSONObject(i);
                        ValidityInfo validity = new ValidityInfo();
                        // "id" and "type" are read and discarded, but they still throw if missing,
                        // so every gift must carry them.
                        giftObject.getString("id");
                        validity.code = giftObject.getString("gift_id");
                        validity.startTime = giftObject.getString("name");
                        validity.endTime = giftObject.getString("image");
                        giftObject.getInt("type");
                        validity.label = giftObject.getString("price");
                        validity.note = giftObject.getString("svga_url");
                        validity.source = giftObject.getString("svga_view");
                        validity.days = giftObject.getInt("gift_num");
                        validity.updateValidity(giftObject.getString("expire_time"));
                        // Gifts are appended straight into bagGifts, so items parsed before a
                        // failure stay in the list and repeated calls add to it.
                        giftDialog.bagGifts.add(validity);
                    }
                    if (giftActivity != null) {
                        giftActivity.runOnUiThread(new androidx.appcompat.widget.j1(giftDialog, 8));
                    }
                } catch (Exception e2) {
                    if (giftActivity != null) {
                        giftActivity.runOnUiThread(new TaskRunner(giftDialog, 12));
                    }
                }
                return;
            }
            case 12: {
                ReportActivity reportActivity = (ReportActivity) target;
                // Only the exact string "true" triggers the UI update; any other response,
                // including null, is ignored.
                if ("true".equals(response)) {
                    reportActivity.runOnUiThread(new androidx.appcompat.widget.j1(reportActivity, 13));
                }
                return;
            }
            case 13: {
                MyMomentFragment myMomentFragment = (MyMomentFragment) target;
                android.app.Activity momentActivity = myMomentFragment.getActivity();
                try {
                    JSONArray dynamicsArray = new JSONArray(response);
                    int count = dynamicsArray.length();
                    // An empty array posts the empty-state update and leaves paused unchanged.
                    if (count == 0) {
                        if (momentActivity != null) {
                            momentActivity.runOnUiThread(new androidx.appcompat.widget.j1(myMomentFragment, 14));
                        }
                    } else {
                        // Fewer items than pageSize marks the last page; for example, pageSize 20
                        // and 7 items sets paused to true, and 20 items leaves it false.
                        myMomentFragment.paused = count < myMomentFragment.pageSize;
                        ArrayList dynamics = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            dynamics.add(AppUtils.parseMoment(dynamicsArray.getJSONObject(i)));
                        }
                        if (momentActivity != null) {
                            momentActivity.runOnUiThread(new ViewUpdater(myMomentFragment, count, dynamics, 1));
                        }
                    }
                } catch (Exception e2) {
                    if (momentActivity != null) {
                        momentActivity.runOnUiThread(new androidx.emoji2.text.l_2(myMomentFragment, 9));
                    }
                    e2.printStackTrace();
                }
                return;
            }
            case 14: {
                SquareAllFragment squareAllFragment = (SquareAllFragment) target;
                android.app.Activity squareActivity = squareAllFragment.getActivity();
                try {
                    JSONArray dynamicsArray = new JSONArray(response);
                    int count = dynamicsArray.length();
                    if (count == 0) {
                        if (squareActivity != null) {
                            squareActivity.runOnUiThread(new androidx.emoji2.text.l_2(squareAllFragment, 10));
                        }
                    } else {
                        // Same rule as kind 13: paused becomes true exactly when count is below
                        // pageSize.
                        squareAllFragment.paused = count >= squareAllFragment.pageSize ? false : yes;
                        ArrayList dynamics = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            dynamics.add(AppUtils.parseMoment(dynamicsArray.getJSONObject(i)));
                        }
                        if (squareActivity != null) {
                            squareActivity.runOnUiThread(new UiUpdateRunnable(count, 3, squareAllFragment, dynamics));
                        }
                    }
                } catch (Exception e2) {
                    if (squareActivity != null) {
                        squareActivity.runOnUiThread(new x_2(squareAllFragment, 13));
                    }
                    e2.printStackTrace();
                }
                return;
            }
            case 17: {
                UserEditActivity userEditActivity = (UserEditActivity) target;
                try {
                    JSONObject json = new JSONObject(response);
                    // "user_videos" is only a presence check here; its contents are not read.
                    if (json.has("user_videos")) {
                        userEditActivity.isLoadingData = true;
                    }
                    if (json.has("user_audio")) {
                        JSONObject voiceInfo = json.getJSONObject("user_audio");
                        UserMedia media = new UserMedia();
                        media.url = voiceInfo.getString("audio");
                        media.duration = voiceInfo.getString("duration");
                        // The audio update is queued before the general refresh below, so the UI
                        // thread runs them in that order; the general refresh runs whether or not
                        // either key was present.
                        userEditActivity.runOnUiThread(new DispatchTask(16, userEditActivity, media));
                    }
                    userEditActivity.runOnUiThread(new androidx.emoji2.text.l_2(userEditActivity, 12));
                } catch (Exception unused) {
                }
                return;
            }
            case 18: {
                UserStandardFragment userStandardFragment = (UserStandardFragment) target;
                try {
                    // Banners are collected into a local list and added only after the whole array
                    // parses, so a bad entry leaves items unchanged; good responses are appended
                    // to the existing items.
                    JSONArray bannersArray = new JSONArray(response);
                    ArrayList<UserBannerData> banners = new ArrayList<>();
                    for (int i = 0; i < bannersArray.length(); i++) {
                        UserBannerData banner = new UserBannerData();
                        JSONObject bannerObject = bannersArray.getJSONObject(i);
                        banner.id = bannerObject.getString("id");
                        banner.title = bannerObject.getString("title");
                        banner.imageUrl = bannerObject.getString("cover");
                        banner.appUrl = bannerObject.getString("appurl");
                        banners.add(banner);
                    }
                    userStandardFragment.items.addAll(banners);
                    userStandardFragment.requireActivity().runOnUiThread(new TaskRunner(userStandardFragment, 15));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            }
            case 19: {
                TaskAdapter taskAdapter = (TaskAdapter) target;
                // The task-list refresh is posted only when parseUserInfo reports success.
                if (UserUtils.parseUserInfo(response)) {
                    TaskRunner taskRunner = new TaskRunner(taskAdapter, 16);
                    taskAdapter.activity.runOnUiThread(taskRunner);
                }
                return;
            }
            case 20: {
                InvitationActivity invitationActivity = (InvitationActivity) target;
                try {
                    JSONObject json = new JSONObject(response);
                    InviteModel inviteAdapter = invitationActivity.inviteAdapter;
                    // "user_code" must exist but its value is discarded.
                    json.getString("user_code");
                    inviteAdapter.getClass();
                    invitationActivity.inviteAdapter.qrContent = json.getString("app_upload_url");
                    invitationActivity.inviteAdapter.amount = (float) json.getDouble("today_inc_coin");
                    JSONArray rewards = json.getJSONArray("how_reward_desc");
                    // Only the first two reward entries are used, index 0 for the top block and
                    // index 1 for the bottom block; further entries are read but ignored.
                    for (int i = 0; i < rewards.length(); i++) {
                        JSONObject reward = rewards.getJSONObject(i);
                        if (i == 0) {
                            invitationActivity.inviteAdapter.topTitle = reward.getString("title");
                            invitationActivity.inviteAdapter.topIconUrl = reward.getString("icon");
                            invitationActivity.inviteAdapter.topDesc = invitationActivity.fillPlaceholders(reward.getString("desc"), reward.getString("params"));
                        } else if (i == 1) {
                            invitationActivity.inviteAdapter.bottomTitle = reward.getString("title");
                            invitationActivity.inviteAdapter.bottomIconUrl = reward.getString("icon");
                            invitationActivity.inviteAdapter.bottomDesc = invitationActivity.fillPlaceholders(reward.getString("desc"), reward.getString("params"));
                        }
                    }
                    JSONArray rules = json.getJSONArray("how_active_desc");
                    String rulesText = "";
                    // Rule lines are joined with newlines and filled through fillPlaceholders only
                    // when "params" is present; for example, descs "A", "B" and "C" give
                    // "A\nB\nC", and an empty array gives "".
                    for (int i = 0; i < rules.length(); i++) {
                        JSONObject rule = rules.getJSONObject(i);
                        String rulePart = rule.has("params") ? invitationActivity.fillPlaceholders(rule.getString("desc"), rule.getString("params"))
                                : rule.getString("desc");

                        if (i == 0) {
                            rulesText = rulePart;
                        } else {
                            rulesText = String.format("%s\n%s", rulesText, rulePart);
                        }
                    }
                    invitationActivity.inviteAdapter.noticeText = rulesText;

                    JSONArray upgradeRules = json.getJSONArray("how_upgrade_desc");
                    String upgradeRulesText = "";
                    for (int i = 0; i < upgradeRules.length(); i++) {
                        JSONObject rule = upgradeRules.getJSONObject(i);
                        String rulePart = rule.has("params") ? invitationActivity.fillPlaceholders(rule.getString("desc"), rule.getString("params"))
                                : rule.getString("desc");

                        if (i == 0) {
                            upgradeRulesText = rulePart;
                        } else {
                            upgradeRulesText = String.format("%s\n%s", upgradeRulesText, rulePart);
                        }
                    }
                    invitationActivity.inviteAdapter.descriptionText = upgradeRulesText;
                    invitationActivity.inviteAdapter.contentText = json.getString("how_upgrade_remark");
                    // Any missing key throws before this point, leaving inviteAdapter partly
                    // updated and no UI refresh posted.
                    invitationActivity.runOnUiThread(new TaskRunner(invitationActivity, 19));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            }
            case 21: {
                InviteFragment inviteFragment = (InviteFragment) target;
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject levelBar = json.getJSONObject("level_bar");
                    inviteFragment.model.inviteLevel = json.getInt("invite_level");
                    InviteModel inviteAdapter = inviteFragment.model;
                    int levelNow = levelBar.getInt("level_now");
                    int levelEnd = levelBar.getInt("level_next");
                    inviteAdapter.levelNow = levelNow;
                    inviteAdapter.levelNext = levelEnd;
                    // Reached when the current level is at or above the next one; for example,
                    // level_now 5 and level_next 5 gives true.
                    inviteAdapter.maxLevelReached = levelNow >= levelEnd;
                    inviteFragment.model.expNow = levelBar.getInt("exp_now");
                    inviteFragment.model.incomeRatio = json.getDouble("current_income_ratio");
                    inviteFragment.model.expEnd = levelBar.getInt("exp_end");
                    inviteFragment.model.payRatio = json.getDouble("current_pay_ratio");
                    inviteFragment.model.qrContent = json.getString("app_upload_url");
                    InviteModel inviteAdapter2 = inviteFragment.model;
                    int isElite = json.getInt("is_super_member");
                    // Only the value 1 counts as a super member.
                    inviteAdapter2.superMember = isElite == 1;
                    JSONArray rules = json.getJSONArray("how_active_desc");
                    String rulesText = "";
                    for (int i = 0; i < rules.length(); i++) {
                        JSONObject rule = rules.getJSONObject(i);
                        String rulePart;

                        if (rule.has("params")) {
                            rulePart = rule.getString("desc");
                            String rewardRemark = rule.getString("params");
                            // params is a JSON object whose keys name #key# placeholders; each key
                            // replaces its first occurrence only. For example, desc "Earn #rate#"
                            // with params {"rate":"10%"} becomes "Earn 10%".
                            if (rewardRemark.length() > 0) {
                                try {
                                    JSONObject remarkJson = new JSONObject(rewardRemark);
                                    for (Iterator<String> it = remarkJson.keys(); it.hasNext(); ) {
                                        String key = it.next();
                                        rulePart = rulePart.replaceFirst(String.format("#%s#", key), remarkJson.getString(key));
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            rulePart = rule.getString("desc");
                        }

                        if (i == 0) {
                            rulesText = rulePart;
                        } else {
                            rulesText = String.format("%s\n%s", rulesText, rulePart);
                        }
                    }
                    inviteFragment.model.noticeText = rulesText;
                    inviteFragment.requireActivity().runOnUiThread(new androidx.appcompat.widget.j1(inviteFragment, 19));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            }
            case 25: {
                ExchangeAccountActivity exchangeAccount = (ExchangeAccountActivity) target;
                try {
                    JSONObject json = new JSONObject(response);
                    // An empty string counts as absent. The flags are only ever set to true here,
                    // so a true from an earlier call is never cleared, and no UI update follows.
                    if (json.has("password") && json.getString("password").length() > 0) {
                        exchangeAccount.helper.hasPassword = true;
                    }
                    if (json.has("user_phone") && json.getString("user_phone").length() > 0) {
                        exchangeAccount.helper.hasPhone = true;
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 28: {
                AlipayInfoFragment alipayInfoFragment = (AlipayInfoFragment) target;
                if (response.equals("true")) {
                    // The host activity is cast to ExchangeAccountActivity, so this fragment must
                    // be hosted by it.
                    ExchangeAccountActivity activity = (ExchangeAccountActivity) alipayInfoFragment.getActivity();
                    alipayInfoFragment.requireActivity().runOnUiThread(new CallbackRunnable(11, alipayInfoFragment, activity));
                }
                return;
            }
            // Any kind not listed above lands here and treats target as an EarnsDetailFragment
            // reading a paged bill list from "list".
            default: {
                EarnsDetailFragment earnsDetailFragment = (EarnsDetailFragment) target;
                try {
                    JSONArray bills = new JSONObject(response).getJSONArray("list");
                    if (bills.length() == 0) {
                        earnsDetailFragment.requireActivity().runOnUiThread(new TaskRunner(earnsDetailFragment, 27));
                    } else {
                        // Fewer bills than pageSize ends paging; for example, pageSize 20 and 20
                        // bills keeps loading.
                        earnsDetailFragment.noMoreData = bills.length() < earnsDetailFragment.pageSize;
                        ArrayList<CostDetailItem> items = new ArrayList<>();
                        for (int i = 0; i < bills.length(); i++) {
                            CostDetailItem item = new CostDetailItem();
                            JSONObject bill = bills.getJSONObject(i);
                            // requireContext throws once the fragment is detached; the catch then
                            // posts the error update instead.
                            Context context = earnsDetailFragment.requireContext();
                            item.tag = AppHelper.getCoinNameByKey(context, bill.getString("money_type"));
                            item.kind = bill.getString("wallet_source");
                            item.cost = String.format("%s", bill.getString("money_num"));
                            // Income is detected by a plus sign in the amount: "+50" is income,
                            // while "-30" and "50" are not.
                            item.isIncome = item.cost.contains("+");
                            bill.getString("wallet_num");
                            item.time = bill.getString("create_time");
                            item.desc = bill.getString("wallet_desc");
                            // Counterpart details are read only when "to_user_id" is not "0" and
                            // "to_user_info" is present; only the user name is kept, though
                            // user_id and user_avatar must exist.
                            if (!bill.getString("to_user_id").equals("0") && bill.has("to_user_info")) {
                                JSONObject userInfo = bill.getJSONObject("to_user_info");
                                userInfo.getString("user_id");
                                item.toUserName = userInfo.getString("user_name");
                                userInfo.getString("user_avatar");
                            }
                            if (bill.has("score_part")) {
                                JSONArray coinDetails = bill.getJSONArray("score_part");
                                int size = coinDetails.length();
                                String coinDetailsStr = "";
                                for (int i2 = 0; i2 < size; i2++) {
                                    JSONObject detail = coinDetails.getJSONObject(i2);
                                    // Each score line is name followed by val, with a newline
                                    // after every line except the last; for example,
                                    // [{Gift,10},{Bonus,5}] gives "Gift10\nBonus5", and an empty
                                    // array leaves tips "" and showDoubt false.
                                    String detailStr = String.format("%s%s%s", detail.getString("name"), detail.getString("val"), i2 == size - 1 ? "" : "\n");
                                    if (coinDetailsStr.length() == 0) {
                                        coinDetailsStr = detailStr;
                                    } else {
                                        coinDetailsStr = String.format("%s%s", coinDetailsStr, detailStr);
                                    }
                                }
                                item.tips = coinDetailsStr;
                                item.showDoubt = coinDetailsStr.length() > 0;
                            }
                            items.add(item);
                        }
                        earnsDetailFragment.getActivity().runOnUiThread(new FragmentUpdateTask(earnsDetailFragment, items, bills.length()));
                    }
                } catch (Exception e2) {
                    // The error path posts through a main-looper Handler rather than the
                    // fragment's activity.
                    new Handler(Looper.getMainLooper()).post(new androidx.emoji2.text.m_2(earnsDetailFragment, 25));
                }
            }
        }
    }

    /**
     * LiveData observer; every emitted value is passed to the dialog's dismissOnResult.
     */
    @Override
    public void onChanged(Object value) {
        ((DismissDialogFragment) target).dismissOnResult(value);
    }

    /**
     * Errors from the messaging SDK are ignored, so nothing follows a failed check.
     */
    @Override
    public void onError(int code, String desc) {
    }

    /**
     * Handles the result of a friend check for the user id held in target. Only the first result
     * is inspected, so an empty list throws IndexOutOfBoundsException. A result type of 0 sends a
     * friend request with add type 1, whose outcome goes to MultiCallback with code 2; any other
     * type does nothing.
     */
    @Override
    public void onSuccess(Object obj) {
        String userId = (String) this.target;
        List<V2TIMFriendCheckResult> v2TIMFriendCheckResults = (List<V2TIMFriendCheckResult>) obj;
        if (v2TIMFriendCheckResults.get(0).getResultType() == 0) {
            V2TIMFriendAddApplication addApplication = new V2TIMFriendAddApplication(userId);
            addApplication.setAddType(1);
            V2TIMManager.getFriendshipManager().addFriend(addApplication, new MultiCallback(2));
        }
    }
}
