/*
 * One click listener class serves many screens. Each instance holds a target object and an integer
 * action code. onClick switches on the code, casts the target to the type that branch expects, and
 * runs that screen's action. The actions include closing dialogs, switching tabs, finishing
 * activities, posting requests through Downloader.postAsync, and checking or storing the
 * youth-mode password and guardian details in shared preferences. The caller must pair each code
 * with the right target type, because a wrong pairing only fails when the view is clicked.
 */
package app.dialog3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.invitation.InvitationActivity;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import com.belneza.sunshine.user.profit.ProfitActivity;
import com.belneza.sunshine.user.profit.ProfitDetailActivity;
import com.belneza.sunshine.user.settings.YongPasswordActivity;
import com.belneza.sunshine.user.wallet.BillActivity;
import com.belneza.sunshine.user.wallet.RechargeActivity;

import java.util.HashMap;
import java.util.TreeMap;

import app.account.BankInfoFragment;
import app.base2.CallbackDispatcher;
import app.ui.binding.IdentityVerifyBinding;
import app.ui.binding.MediaCardBinding;
import app.ui.binding.RepayDialogBinding;
import app.chat2.ChatCallback;
import app.coupon.CouponBagFragment;
import app.util.AppHelper;
import app.invite.InviteFragment;
import app.invite.dialog.InvitationCardDialog;
import app.invite.dialog.InvitationNoticeDialog;
import app.invite2.InvitationProfitFragment;
import app.call2.Downloader;
import app.noble.NobleFragment;
import ui.noble.NobleRightDialog;
import passcode.PasscodeDialog;
import ui.pay.PayTypeDialog;
import app.profile2.BeautyPreviewFragment;
import app.profile2.EditAudioFragment;
import app.profile2.UserRelationFragment;
import app.exchange.ProfitFragment;
import app.exchange.RepayFragment;
import user.report.ui.ReportParentFragment;
import app.adapters.MultiCallback;
import app.callback2.ResultCallback;
import app.settings2.AboutFragment;
import app.settings2.IdentityVerifyFragment;
import app.settings2.ShareBindFragment;
import app.settings2.VerifyResult;
import app.settings2.YoungModeFragment;
import app.ui2.UiHelper;
import app.user.info.UserUtils;
import app.withdraw.CoinInputDialog;
import app.withdraw.RepayDialogFragment;

/**
 * Both fields are final, so a listener always performs the same action on the same object. In this
 * package, RedPacketDialog registers code 0 and SecondConfirmDialog registers code 1 on its right
 * button.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick. Values 0 to 25 have their own case, and every other
     * value runs the report-screen branch.
     */
    public final int actionType;
    /**
     * Kept as Object and cast inside each case, so a target of the wrong type throws
     * ClassCastException at click time, not at construction.
     */
    public final Object target;

    public DispatchClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int actionType = this.actionType;
        Object target = this.target;
        switch (actionType) {
            case 0:
                // Hides the animation view, then slides the info block 500 px up over 900 ms. It
                // also fades the block out over 700 ms after a 150 ms delay, so the fade ends at
                // 850 ms, just before the slide ends.
                RedPacketDialog dialog = (RedPacketDialog) target;
                ((MediaCardBinding) dialog.binding).animation.setVisibility(View.GONE);
                ((MediaCardBinding) dialog.binding).infoLayout.animate().translationY(-500.0f).setDuration(900L).start();
                ((MediaCardBinding) dialog.binding).infoLayout.animate().alpha(0.0f).setStartDelay(150L).setDuration(700L).start();
                // The TreeMap keeps the request parameters in key order. The task id comes from
                // the dialog's customData channel, so customData must be set before this click.
                TreeMap treeMap = new TreeMap();
                treeMap.put("task_id", dialog.customData.channel);
                dialog.getContext();
                // The request is posted without waiting. MultiCallback with code 3 receives the
                // result, not the dialog.
                Downloader.postAsync("user-task/task-reward", treeMap, new MultiCallback(3));
                return;
            case 1:
                // Right-button action of SecondConfirmDialog. It dismisses first, then notifies
                // the ConfirmCallback and the ResultCallback, each only if set, so one click can
                // fire both. The ResultCallback gets 2 with null data.
                SecondConfirmDialog secondConfirmDialog = (SecondConfirmDialog) target;
                secondConfirmDialog.dismiss();
                SecondConfirmDialog.ConfirmCallback confirmCallback = secondConfirmDialog.callback;
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
                ResultCallback resultCallback = secondConfirmDialog.resultCallback;
                if (resultCallback != null) {
                    resultCallback.onResult3(2, null);
                    return;
                }
                return;
            case 2:
                // showNow commits the fragment transaction at once, so the notice dialog appears
                // before this click handler returns.
                InvitationActivity invitationActivity = (InvitationActivity) target;
                InvitationNoticeDialog invitationNoticeDialog = new InvitationNoticeDialog();
                invitationNoticeDialog.content = invitationActivity.inviteAdapter.noticeText;
                invitationNoticeDialog.showNow(invitationActivity.getSupportFragmentManager(), "invitation_notice");
                return;
            case 3:
                InviteFragment inviteFragment = (InviteFragment) target;
                // The code comes from the User singleton, not from the fragment's own state.
                UserUtils.copyToClipboard(inviteFragment.requireContext(), User.getInstance().userCode);
                return;
            case 4:
                ((InvitationCardDialog) target).prepareAndShare(3);
                return;
            case 5:
                InvitationProfitFragment invitationProfitFragment = (InvitationProfitFragment) target;
                Bundle bundle = new Bundle();
                bundle.putString("pageType", "user_coin");
                AppHelper.startActivityWithExtras(invitationProfitFragment.requireContext(), ProfitActivity.class, bundle);
                return;
            case 6:
                NobleFragment nobleFragment = (NobleFragment) target;
                int nobleIndex = NobleFragment.DEFAULT_INDEX;
                nobleFragment.selectTab(0, true);
                return;
            case 7:
                NobleRightDialog nobleRightDialog = (NobleRightDialog) target;
                nobleRightDialog.dismiss();
                return;
            case 8:
                ExchangeAccountActivity exchangeAccountActivity = (ExchangeAccountActivity) target;
                // A bound account only moves the selection to 0. Otherwise a BankInfoFragment is
                // built on the same helper instance, recorded as the current fragment and shown.
                if (exchangeAccountActivity.helper.isBound) {
                    exchangeAccountActivity.updateSelection(0);
                    return;
                }
                BankInfoFragment bankInfoFragment = new BankInfoFragment();
                bankInfoFragment.bankInfo = exchangeAccountActivity.helper;
                exchangeAccountActivity.currentFragment = bankInfoFragment;
                exchangeAccountActivity.showFragment(bankInfoFragment);
                return;
            case 9:
                ProfitDetailActivity profitDetailActivity = (ProfitDetailActivity) target;
                profitDetailActivity.selectFilter(1);
                return;
            case 10:
                ProfitFragment profitFragment = (ProfitFragment) target;
                int profitRequest = ProfitFragment.REQUEST_CODE;
                // The exchange page, with EXCHANGE_TYPE 2, opens only when checkRepayDebt returns
                // true. On false the click does nothing.
                if (profitFragment.checkRepayDebt()) {
                    Bundle exchangeBundle = new Bundle();
                    exchangeBundle.putInt("EXCHANGE_TYPE", 2);
                    StaticContentActivity.startPage(profitFragment.getActivity(), "exchange", exchangeBundle);
                    return;
                }
                return;
            case 11:
                RepayFragment repayFragment = (RepayFragment) target;
                int repayPage = RepayFragment.DEFAULT_PAGE;
                repayFragment.selectTab(2, true);
                return;
            case 12:
                CoinInputDialog coinInputDialog = (CoinInputDialog) target;
                int coinInputDefault = CoinInputDialog.DEFAULT_VALUE;
                // requireDialog throws IllegalStateException when the fragment has no dialog, so
                // this expects the dialog to be showing.
                coinInputDialog.requireDialog().dismiss();
                return;
            case 13:
                RepayDialogFragment repayDialogFragment = (RepayDialogFragment) target;
                int repayDialogDefault = RepayDialogFragment.DEFAULT_VALUE;
                repayDialogFragment.getClass();
                HashMap hashMap = new HashMap();
                // The id key is sent only when repayId is non-empty, so a null or empty id leaves
                // it out of the request.
                if (!TextUtils.isEmpty(repayDialogFragment.repayId)) {
                    hashMap.put("id", repayDialogFragment.repayId);
                }
                // Each of the five balance fields is read through UiHelper.parseInput and sent
                // under its own key. All five keys go into every repay request, whatever was
                // typed.
                hashMap.put("user_score", UiHelper.parseInput(((RepayDialogBinding) repayDialogFragment.binding).scoreEditNum));
                hashMap.put("user_jewel", UiHelper.parseInput(((RepayDialogBinding) repayDialogFragment.binding).diamondEditNum));
                hashMap.put("user_cryst", UiHelper.parseInput(((RepayDialogBinding) repayDialogFragment.binding).cryEditNum));
                hashMap.put("user_coin", UiHelper.parseInput(((RepayDialogBinding) repayDialogFragment.binding).inviteEditNum));
                hashMap.put("user_gold", UiHelper.parseInput(((RepayDialogBinding) repayDialogFragment.binding).coinEditNum));
                Downloader.postAsync("user/debt-bill-repay", hashMap, new ChatCallback(8));
                return;
            case 14:
                BankInfoFragment shownBankInfoFragment = (BankInfoFragment) target;
                ((ExchangeAccountActivity) shownBankInfoFragment.getActivity()).popFragment();
                return;
            case 15:
                PasscodeDialog passcodeDialog = (PasscodeDialog) target;
                String password = passcodeDialog.passwordInput.getText().toString();
                // Only input of exactly 4 characters continues. Any other length passes the
                // message to m_2.E and stops.
                if (password.length() != 4) {
                    m_2.E(passcodeDialog.getContext(), "请输入完整4位数字密码");
                    return;
                }
                SharedPreferences sp = passcodeDialog.requireContext().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
                // Compared with equals, so the input must match the stored youth-mode password
                // character for character.
                String savePass = sp.getString("YONG_MODE_PASSWORD", "");
                if (!password.equals(savePass)) {
                    m_2.E(passcodeDialog.getContext(), "密码不正确！");
                    return;
                }
                // apply writes to disk in the background, but the in-memory preferences already
                // read false once it returns.
                sp.edit().putBoolean("YONG_MODE_ON", false).apply();
                passcodeDialog.dismiss();
                // The callback is cast to CallbackDispatcher and its target to VerifyResult, so
                // any other callback type throws here. On success the verify screen's activity
                // handles a back press; nothing happens if that fragment has no activity.
                PasscodeDialog.Callback callback = passcodeDialog.callback;
                if (callback != null) {
                    VerifyResult verifyResult = (VerifyResult) ((CallbackDispatcher) callback).target;
                    if (verifyResult.getActivity() != null) {
                        verifyResult.getActivity().onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            case 16:
                AboutFragment aboutFragment = (AboutFragment) target;
                Uri uri = Uri.parse("https://beian.miit.gov.cn");
                // ACTION_VIEW with a web Uri hands the page to whatever app handles it.
                // startActivity throws ActivityNotFoundException if no app does.
                aboutFragment.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            case 17:
                ShareBindFragment shareBindFragment = (ShareBindFragment) target;
                String inviteCode = shareBindFragment.codeInput.getText().toString();
                // Only an empty field is rejected. Any other text, spaces included, is sent
                // unchanged as user_code.
                if (inviteCode.length() < 1) {
                    m_2.E(shareBindFragment.requireContext(), "请填写邀请码");
                    return;
                }
                TreeMap bindParams = new TreeMap();
                bindParams.put("user_code", inviteCode);
                shareBindFragment.requireContext();
                // The response goes to the account package's CallbackDispatcher with this fragment
                // and code 1. That is a different class from the CallbackDispatcher used in case
                // 15.
                Downloader.postAsync("user-invite/code-bind", bindParams, new app.account.CallbackDispatcher(shareBindFragment, 1));
                return;
            case 18:
                IdentityVerifyFragment verifyFragment = (IdentityVerifyFragment) target;
                String name = verifyFragment.binding.nameInput.getText().toString();
                String idCard = verifyFragment.binding.idCardInput.getText().toString();
                // Only lengths are checked: the name must be non-empty and the ID number at least
                // 18 characters. An entry of 19 or more characters also passes.
                if (name.length() < 1) {
                    m_2.F("请输入姓名!");
                    return;
                }
                if (idCard.length() < 18) {
                    m_2.F("请输入完整的身份证号码!");
                    return;
                }
                Context context = verifyFragment.getContext();
                // Falls back to the application context when the fragment is detached, so the
                // preferences can still be read and written.
                if (context == null) {
                    context = MainApplication.appContext;
                }
                SharedPreferences guardPrefs = context.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
                // In forget mode, the name and ID must both equal the stored guardian values. A
                // match shows VerifyResult.create(false, false) in a YoungModeFragment parent, or
                // create(false, true) in a YongPasswordActivity host; with neither host, nothing
                // is shown.
                if (verifyFragment.forgetMode) {
                    String savedName = guardPrefs.getString("YONG_GUARD_NAME", "");
                    String savedId = guardPrefs.getString("YONG_GUARD_ID", "");
                    if (!savedName.equals(name) || !savedId.equals(idCard)) {
                        m_2.F("信息验证不通过！");
                        return;
                    }
                    Fragment parentFragment = verifyFragment.getParentFragment();
                    if (parentFragment instanceof YoungModeFragment) {
                        YoungModeFragment youngModeFragment = (YoungModeFragment) verifyFragment.getParentFragment();
                        youngModeFragment.showFragment(VerifyResult.create(false, false));
                        return;
                    } else if (verifyFragment.getActivity() instanceof YongPasswordActivity) {
                        YongPasswordActivity yongPasswordActivity = (YongPasswordActivity) verifyFragment.getActivity();
                        yongPasswordActivity.showFragment(VerifyResult.create(false, true));
                        return;
                    }
                } else {
                    // Outside forget mode, the name, the ID and the completion flag are written in
                    // one apply. The result screen is shown only when the parent is
                    // YoungModeFragment.
                    SharedPreferences.Editor editor = guardPrefs.edit();
                    editor.putString("YONG_GUARD_NAME", name);
                    editor.putString("YONG_GUARD_ID", idCard);
                    editor.putBoolean("YONG_MODE_COMPLETE", true);
                    editor.apply();
                    Fragment parentFragment = verifyFragment.getParentFragment();
                    if (parentFragment instanceof YoungModeFragment) {
                        YoungModeFragment youngModeFragment = (YoungModeFragment) verifyFragment.getParentFragment();
                        youngModeFragment.showFragment(VerifyResult.create(true, false));
                        return;
                    }
                    return;
                }
                return;
            case 19:
                CouponBagFragment couponBagFragment = (CouponBagFragment) target;
                couponBagFragment.requireActivity().finish();
                return;
            case 20:
                BeautyPreviewFragment beautyPreviewFragment = (BeautyPreviewFragment) target;
                beautyPreviewFragment.requireActivity().finish();
                return;
            case 21:
                EditAudioFragment editAudioFragment = (EditAudioFragment) target;
                // The activity is finished only when canExit returns false. When it returns true,
                // the click does nothing here.
                if (!editAudioFragment.canExit()) {
                    editAudioFragment.requireActivity().finish();
                    return;
                }
                return;
            case 22:
                UserRelationFragment userRelationFragment = (UserRelationFragment) target;
                userRelationFragment.requireActivity().finish();
                return;
            case 23:
                BillActivity billActivity = (BillActivity) target;
                billActivity.switchTab(1, true);
                return;
            case 24:
                RechargeActivity rechargeActivity = (RechargeActivity) target;
                int rechargeFlags = RechargeActivity.NO_FLAGS;
                // The agreement's title and address are passed to m_2.l as a map under the keys
                // title and url.
                HashMap agreementParams = new HashMap();
                agreementParams.put("title", "充值协议");
                agreementParams.put("url", "http://webs.example/agreement-pay?edition=demo");
                m_2.l(rechargeActivity, agreementParams);
                return;
            case 25:
                PayTypeDialog payTypeDialog = (PayTypeDialog) target;
                int payTypeDefault = PayTypeDialog.DEFAULT_VALUE;
                payTypeDialog.setPayType(2);
                return;
            default:
                // Every code without its own case, 26 and above or negative, lands here, so its
                // target must be a ReportParentFragment.
                ReportParentFragment reportParentFragment = (ReportParentFragment) target;
                reportParentFragment.selectTab(0, true);
                return;
        }
    }
}
