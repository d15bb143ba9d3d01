/*
 * Runs one of many click actions, chosen by the integer code given at construction, on a target
 * object whose type depends on that code. onClick casts the stored target to the class its case
 * expects, then closes dialogs, switches tabs, opens screens, asks for permissions or posts a
 * form. Codes 0 to 23 each have their own case, and every other value falls to the default, which
 * treats the target as a ReportParentFragment. The code and the target never change after
 * construction, so a code paired with the wrong target type throws ClassCastException on every
 * click, not when the listener is built.
 */
package app.entrance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.user.CertifyIDActivity;
import com.belneza.sunshine.user.invitation.InvitationActivity;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import com.belneza.sunshine.user.settings.YongPasswordActivity;
import com.belneza.sunshine.user.wallet.BillActivity;
import com.belneza.sunshine.user.wallet.RechargeActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import app.account.AlipayInfoFragment;
import app.account.BankInfoFragment;
import app.base2.CallbackDispatcher;
import app.base2.CallbackDispatcher2;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.chat3.ReferenceGate;
import app.coupon.CouponBagFragment;
import app.dialog3.RedPacketDialog;
import app.dialog3.SecondConfirmDialog;
import app.exchange.ProfitFragment;
import app.invite.InviteFragment;
import app.invite.dialog.InvitationCardDialog;
import app.invite.dialog.InvitationNoticeDialog;
import app.noble.NobleFragment;
import app.permission.dialog.PermissionHelper;
import app.profile2.CallbackAdapter;
import app.profile2.EditAudioFragment;
import app.profile2.PlaybackTimer;
import app.profile2.UserRelationFragment;
import app.profile2.VideoEditFragment;
import app.settings2.VerifyResult;
import app.settings2.YoungModeFragment;
import app.util.AppHelper;
import app.withdraw.RepayDialogFragment;
import app.withdraw.RepayRechargeDialog;
import passcode.PasscodeDialog;
import ui.noble.NobleUpdateDialog;
import ui.pay.PayTypeDialog;
import user.report.ui.ReportHistoryFragment;
import user.report.ui.ReportParentFragment;
import videos.VideosTabsFragment;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; it is final and set once by the constructor.
     */
    public final int type;
    /**
     * The object the chosen branch casts and acts on; its runtime class must match the case
     * selected by type.
     */
    public final Object target;

    /**
     * Stores the pair as given and does not check that obj fits the case for i; a mismatch only
     * shows up when the view is clicked.
     */
    public ActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onClick(View v) {
        int mode = this.type;
        Object target = this.target;
        Context ctx;
        switch (mode) {
            case 0:
                CertifyIDActivity certifyIDActivity = (CertifyIDActivity) target;
                // Asks for camera permission for the certify activity, passing a
                // CallbackDispatcher built from that activity with code 16 as the callback.
                PermissionHelper.requestCamera(certifyIDActivity, new CallbackDispatcher(certifyIDActivity, 16));
                break;
            case 1:
                RedPacketDialog redPacketDialog = (RedPacketDialog) target;
                redPacketDialog.dismiss();
                break;
            case 2:
                SecondConfirmDialog secondConfirmDialog = (SecondConfirmDialog) target;
                // The dialog is dismissed before anything is notified, and then up to two
                // callbacks run: the confirm callback and the result callback, each only if it is
                // non-null. The result callback gets code 3 and a null payload.
                secondConfirmDialog.dismiss();
                SecondConfirmDialog.ConfirmCallback cb = secondConfirmDialog.callback;
                if (cb != null) {
                    cb.onConfirm();
                }
                ResultCallback result = secondConfirmDialog.resultCallback;
                if (result != null) {
                    result.onResult3(3, null);
                }
                break;
            case 3:
                InvitationActivity invitationActivity = (InvitationActivity) target;
                InvitationCardDialog cardDialog = new InvitationCardDialog();
                // The card dialog needs its QR content before it is shown, so the value is copied
                // from the activity's invite adapter first.
                cardDialog.qrContent = invitationActivity.inviteAdapter.qrContent;
                FragmentManager fm = invitationActivity.getSupportFragmentManager();
                // showNow commits the dialog transaction at once under the tag invitation_action,
                // rather than queuing it.
                cardDialog.showNow(fm, "invitation_action");
                break;
            case 4:
                InviteFragment inviteFragment = (InviteFragment) target;
                // Switches the invite fragment to tab 0, with true as the second argument.
                inviteFragment.selectTab(0, true);
                break;
            case 5:
                DialogFragment dlg = (InvitationNoticeDialog) target;
                dlg.dismiss();
                break;
            case 6:
                NobleFragment nobleFragment = (NobleFragment) target;
                nobleFragment.selectTab(1, true);
                break;
            case 7:
                NobleUpdateDialog nobleDialog = (NobleUpdateDialog) target;
                nobleDialog.dismiss();
                // After dismissal the listener gets code 1 and a null payload; a null listener is
                // skipped.
                ResultCallback dlgResult = nobleDialog.listener;
                if (dlgResult != null) {
                    dlgResult.onResult3(1, null);
                }
                break;
            case 8:
                ExchangeAccountActivity exchangeAccountActivity = (ExchangeAccountActivity) target;
                // When the helper already reports a bound account, only the selection moves to 1.
                // Otherwise a new AlipayInfoFragment that shares the same helper object is saved
                // as currentFragment and then shown.
                boolean bound = exchangeAccountActivity.helper.bound;
                if (bound) {
                    exchangeAccountActivity.updateSelection(1);
                } else {
                    AlipayInfoFragment alipayFrag = new AlipayInfoFragment();
                    alipayFrag.accountInfo = exchangeAccountActivity.helper;
                    exchangeAccountActivity.currentFragment = alipayFrag;
                    exchangeAccountActivity.showFragment(alipayFrag);
                }
                break;
            case 9:
                ProfitFragment profitFragment = (ProfitFragment) target;
                // The exchange page opens only when checkRepayDebt returns true, with
                // EXCHANGE_TYPE 3 in the extras; when it returns false the click does nothing more
                // here.
                boolean canWithdraw = profitFragment.checkRepayDebt();
                if (canWithdraw) {
                    Bundle extras = new Bundle();
                    extras.putInt("EXCHANGE_TYPE", 3);
                    FragmentActivity activity = profitFragment.getActivity();
                    StaticContentActivity.startPage(activity, "exchange", extras);
                }
                break;
            case 10:
                RepayDialogFragment repayFrag = (RepayDialogFragment) target;
                RepayRechargeDialog rechargeDialog = new RepayRechargeDialog();
                // The recharge dialog's callback is a dispatcher with code 26 that gets a weak
                // reference to the repay fragment, not the fragment itself.
                WeakReference<RepayDialogFragment> weak = new WeakReference<>(repayFrag);
                inputmethod.CallbackDispatcher dispatcher = new inputmethod.CallbackDispatcher(weak, 26);
                rechargeDialog.callback = dispatcher;
                FragmentManager childFm = repayFrag.getChildFragmentManager();
                // The dialog goes through the repay fragment's child fragment manager, so it is
                // shown as a child of that fragment.
                rechargeDialog.showNow(childFm, "repay_recharge");
                break;
            case 11:
                RepayRechargeDialog repayRecharge = (RepayRechargeDialog) target;
                repayRecharge.selectItem(2);
                break;
            case 12:
                BankInfoFragment bankFragment = (BankInfoFragment) target;
                String realName = bankFragment.nameInput.getText().toString();
                String idCard = bankFragment.idCardInput.getText().toString();
                String bankAccount = bankFragment.bankInput.getText().toString();
                String phone = bankFragment.phoneInput.getText().toString();
                String bankName = bankFragment.addressInput.getText().toString();
                String remark = bankFragment.markInput.getText().toString();
                // Real name, ID card, bank account and phone are required; bank name and remark
                // may be empty. For example, a filled form with an empty phone field sends no
                // request, and only the prompt asking for the required information is passed on.
                if (realName.length() == 0 || idCard.length() == 0 || bankAccount.length() == 0 || phone.length() == 0) {
                    ctx = bankFragment.getContext();
                    androidx.fragment.app.m_2.E(ctx, "请完善必要信息后再提交！");
                } else {
                    // A TreeMap iterates its keys in sorted order: account, bank_name, comment,
                    // id_card, phone, real_name.
                    TreeMap<String, Object> params = new TreeMap<>();
                    params.put("account", bankAccount);
                    params.put("real_name", realName);
                    params.put("id_card", idCard);
                    params.put("phone", phone);
                    params.put("bank_name", bankName);
                    params.put("comment", remark);
                    bankFragment.getContext();
                    String url = "user-bank/set-bank";
                    CallbackDispatcher2 callback2 = new CallbackDispatcher2(bankFragment, 27);
                    // Posts the form to the user-bank/set-bank path without waiting; the result
                    // goes to a CallbackDispatcher2 bound to the bank fragment with code 27.
                    Downloader.postAsync(url, params, callback2);
                }
                break;
            case 13:
                PasscodeDialog passcodeDialog = (PasscodeDialog) target;
                ctx = passcodeDialog.getContext();
                // The intent is built from the dialog's context, but it is launched through the
                // dialog's own startActivity.
                Intent intent = new Intent(ctx, YongPasswordActivity.class);
                passcodeDialog.startActivity(intent);
                break;
            case 14:
                YoungModeFragment youngFragment = (YoungModeFragment) target;
                Context primary = youngFragment.requireContext();
                SharedPreferences prefs = primary
                        .getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
                // The YONG_MODE_COMPLETE flag in the private shared preferences file picks the
                // result to show: true gives create(true, false), and a missing or false flag
                // gives create(false, false).
                boolean youngComplete = prefs.getBoolean("YONG_MODE_COMPLETE", false);
                if (youngComplete) {
                    VerifyResult performFreeOption = VerifyResult.create(true, false);
                    youngFragment.showFragment(performFreeOption);
                } else {
                    VerifyResult mainOption = VerifyResult.create(false, false);
                    youngFragment.showFragment(mainOption);
                }
                break;
            case 15:
                CouponBagFragment couponBagFragment = (CouponBagFragment) target;
                Bundle extras = new Bundle();
                extras.putString("page", "ticket_use");
                ctx = couponBagFragment.requireContext();
                AppHelper.startActivityWithExtras(ctx, StaticContentActivity.class, extras);
                break;
            case 16:
                EditAudioFragment audioFragment = (EditAudioFragment) target;
                // While the playing flag is set, the click only sends the message that the
                // recording is still being processed; no player or recorder state changes.
                boolean working = audioFragment.playing;
                if (working) {
                    androidx.fragment.app.m_2.F("录音文件处理中，请稍后再试");
                } else {
                    MediaPlayer mp = audioFragment.player;
                    // If a player exists, the button toggles playback. If there is none, it
                    // toggles recording.
                    if (mp != null) {
                        if (mp.isPlaying()) {
                            audioFragment.stopPlayback();
                        } else {
                            ctx = audioFragment.getContext();
                            // A null context means the fragment is not attached, and then the
                            // click does nothing.
                            if (ctx != null) {
                                audioFragment.startButton.setBackgroundResource(R.drawable.audio_stop);
                                long duration = audioFragment.duration;
                                // The duration is treated as seconds and multiplied into
                                // milliseconds for the timer; a duration of 15 gives 15000.
                                long millis = duration * 1000L;
                                long startMillis = System.currentTimeMillis();
                                PlaybackTimer timer = new PlaybackTimer(audioFragment, millis, startMillis);
                                audioFragment.playbackTimer = timer;
                                // The stop icon and the timer are set up first, and the player is
                                // read again from the field just before it is started.
                                PlaybackTimer playbackTimer = audioFragment.playbackTimer;
                                playbackTimer.start();
                                MediaPlayer latest = audioFragment.player;
                                if (latest != null) {
                                    latest.start();
                                } else {
                                    androidx.fragment.app.m_2.F("音频资源未准备好!");
                                }
                            }
                        }
                    } else {
                        boolean recording = audioFragment.recording;
                        // An active recording is stopped. Otherwise microphone permission is
                        // requested on the host activity, with a CallbackAdapter for the fragment
                        // and code 1 as the callback.
                        if (recording) {
                            audioFragment.stopRecording();
                        } else {
                            AppCompatActivity activity = (AppCompatActivity) audioFragment.getActivity();
                            PermissionHelper.requestMicrophone(activity, new CallbackAdapter(audioFragment, 1));
                        }
                    }
                }
                break;
            case 17:
                VideoEditFragment videoFragment = (VideoEditFragment) target;
                // Calls previewMedia with the fixed argument 4.
                videoFragment.previewMedia(4);
                break;
            case 18:
                UserRelationFragment relationFragment = (UserRelationFragment) target;
                relationFragment.selectTab(0, true);
                break;
            case 19:
                ((BillActivity) target).showDatePicker();
                break;
            case 20:
                RechargeActivity rechargeActivity = (RechargeActivity) target;
                int alipayChannel = 2;
                // This button sets pay type 2 on the recharge screen; the next case sets pay type
                // 1 on the pay-type dialog.
                rechargeActivity.setPayType(alipayChannel);
                break;
            case 21:
                int wechatChannel = 1;
                PayTypeDialog payDialog = (PayTypeDialog) target;
                payDialog.setPayType(wechatChannel);
                break;
            case 22:
                VideosTabsFragment videosFragment = (VideosTabsFragment) target;
                videosFragment.selectTab(0, true);
                break;
            case 23:
                ReportHistoryFragment historyFragment = (ReportHistoryFragment) target;
                ReferenceGate gate = ReferenceGate.getInstance();
                // The first image is removed only when the shared ReferenceGate grants acquire;
                // otherwise the click is dropped.
                boolean token = gate.acquire();
                if (token) {
                    List<String> imagePaths = historyFragment.imagePaths;
                    // remove(0) needs at least one path in the list; on an empty list it throws
                    // IndexOutOfBoundsException.
                    imagePaths.remove(0);
                    historyFragment.refreshImages();
                    // After the removal, the image views are rebuilt first and then the confirm
                    // button's enabled state is worked out again from the new list.
                    historyFragment.updateConfirmEnabled();
                }
                break;
            default:
                // Every code not matched above ends up here, including negative values and values
                // above 23.
                ReportParentFragment parentFragment = (ReportParentFragment) target;
                parentFragment.selectTab(1, true);
                break;
        }
    }
}
