/*
 * Routes clicks from many screens through one listener class: each instance pairs a target object
 * with an integer kind, and onClick casts the target to the type that kind expects and runs that
 * screen's action. The actions include dismissing dialogs, finishing activities, starting
 * activities with extras, checking input fields before posting form maps through Downloader, and
 * toggling UI state. Several branches hand the response to a CallbackDispatcher or MultiCallback2
 * built with its own kind number, so results come back through the same kind-dispatch pattern. The
 * kind given at construction must match the target's type, or the cast throws ClassCastException
 * when the view is clicked.
 */
package app.dialog3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.m_2;

import app.account.ForgetPasswordFragment;
import app.account.PasswordFragment;
import app.adapters.CallbackDispatcher;
import app.adapters.MultiCallback2;
import agreement.AgreementHelper;
import ui.back.BackConfirmDialog;
import app.base2.DismissDialogFragment;
import app.ui.binding.FragmentPhoneCompleteBinding;
import app.callback2.ResultCallback;
import app.exchange.ProfitFragment;
import app.exchange.RepayFragment;
import app.invite.InviteFragment;
import app.invite.dialog.InvitationCardDialog;
import app.invite.dialog.InvitationNoticeDialog;
import app.invite2.InvitationProfitFragment;
import app.call2.Downloader;
import app.call2.ThreadPoolManager;
import app.noble.NobleFragment;
import app.withdraw.NoDelayDialog;
import app.profile2.AlbumEditFragment;
import app.profile2.BanWallFragment;
import app.profile2.EditAudioFragment;
import app.profile2.VisitTabFragment;
import app.settings2.AboutFragment;
import app.settings2.IdentityVerifyFragment;
import app.settings2.NobleSetFragment;
import app.settings2.PhoneCompleteFragment;
import app.settings2.PriceSetFragment;
import app.settings2.ShareBindFragment;
import app.settings2.UserSettingsFragment;
import app.settings2.VerifyResult;
import app.settings2.YoungModeFragment;
import app.task.TaskRunner;
import app.util.AppHelper;

import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.user.invitation.InvitationActivity;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import com.belneza.sunshine.user.profit.ProfitActivity;
import com.belneza.sunshine.user.profit.ProfitDetailActivity;
import com.belneza.sunshine.user.settings.SettingsActivity;
import com.belneza.sunshine.user.wallet.BillActivity;
import com.belneza.sunshine.user.wallet.RechargeActivity;
import com.belneza.sunshine.videos.VideosPageActivity;

import java.util.TreeMap;

/**
 * Shared click listener; the kind selects which action runs on the target object.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Object whose action runs; its runtime type must be the one that the kind's case casts to.
     */
    public final Object target;
    /**
     * Selects the case in onClick. Kinds 0 to 28 have explicit cases, and every other value falls
     * to the default case, which expects a BackConfirmDialog.
     */
    public final int kind;

    /**
     * Both values are stored without any check, so a mismatched pair only fails at click time.
     */
    public ClickDispatcher(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                EditNameDialog editNameDialog = (EditNameDialog) target;
                // Kind 0 is the name dialog's confirm button. The work is queued on the shared
                // thread pool as a TaskRunner with kind 17, so onClick returns without waiting for
                // it.
                ThreadPoolManager.getInstance().execute(new TaskRunner(editNameDialog, 17));
                return;
            case 1:
                PasswordDialog dialog = (PasswordDialog) target;
                // Case 8 installs the forget listener as a CallbackDispatcher whose target is the
                // ExchangeAccountActivity, which is what the cast below expects.
                PasswordDialog.ForgetListener listener = dialog.forgetListener;
                if (listener != null) {
                    ExchangeAccountActivity activity = (ExchangeAccountActivity) ((CallbackDispatcher) listener).target;
                    // Without a bound phone, only a prompt goes to m_2.F; with one,
                    // ForgetPasswordFragment is shown in the activity.
                    if (!activity.helper.hasPhone) {
                        m_2.F("请先绑定手机号!");
                    } else {
                        activity.showFragment(new ForgetPasswordFragment());
                    }
                }
                // The dialog is dismissed on every path, including when no forget listener is set.
                dialog.dismiss();
                return;
            case 2:
                DismissDialogFragment dialogFragment = (UserEditProgressDialog) target;
                dialogFragment.dismiss();
                return;
            case 3:
                InvitationActivity invitationActivity = (InvitationActivity) target;
                invitationActivity.finish();
                return;
            case 4:
                InviteFragment inviteFragment = (InviteFragment) target;
                InvitationNoticeDialog noticeDialog = new InvitationNoticeDialog();
                // The notice text is assigned before showNow, which attaches the dialog
                // immediately, so the content is already in place when the dialog is created.
                noticeDialog.content = inviteFragment.model.noticeText;
                noticeDialog.showNow(inviteFragment.requireActivity().getSupportFragmentManager(), "invitation_notice");
                return;
            case 5:
                InvitationCardDialog cardDialog = (InvitationCardDialog) target;
                cardDialog.prepareAndShare(1);
                return;
            case 6:
                InvitationProfitFragment profitFragment = (InvitationProfitFragment) target;
                profitFragment.requireActivity().finish();
                return;
            case 7:
                NobleFragment nobleFragment = (NobleFragment) target;
                int i7 = NobleFragment.DEFAULT_INDEX;
                nobleFragment.requireActivity().finish();
                return;
            case 8:
                ExchangeAccountActivity activity2 = (ExchangeAccountActivity) target;
                // The checks run in order: no method selected (index -1), no payment password set,
                // exchange already shown as submitted (isFragmentShown), and only then the
                // password dialog. For example, with selectedIndex 2 and hasPassword false, the
                // PasswordFragment branch runs even if isFragmentShown is true.
                if (activity2.selectedIndex == -1) {
                    m_2.F("请选择兑换方式");
                } else if (!activity2.helper.hasPassword) {
                    PasswordFragment passwordFragment = new PasswordFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isResetPassword", false);
                    passwordFragment.setArguments(bundle);
                    activity2.currentFragment = passwordFragment;
                    activity2.showFragment(passwordFragment);
                } else if (activity2.isFragmentShown) {
                    m_2.H("您的兑换已提交，我们将尽快为您处理");
                } else {
                    PasswordDialog passwordDialog = new PasswordDialog();
                    // The entered password returns to the activity through MultiCallback2 kind 21.
                    // The forget link goes through CallbackDispatcher kind 26, which case 1 above
                    // casts back to this activity.
                    passwordDialog.passwordListener = new MultiCallback2(activity2, 21);
                    passwordDialog.forgetListener = new CallbackDispatcher(activity2, 26);
                    passwordDialog.showNow(activity2.getSupportFragmentManager(), "dialog_password");
                }
                return;
            case 9:
                ProfitActivity profitActivity = (ProfitActivity) target;
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("isFromInvitation", true);
                AppHelper.startActivityWithExtras(profitActivity, ProfitDetailActivity.class, bundle2);
                return;
            case 10:
                ProfitDetailActivity profitDetailActivity = (ProfitDetailActivity) target;
                profitDetailActivity.showDatePicker();
                return;
            case 11:
                ProfitFragment profitFragment2 = (ProfitFragment) target;
                int i10 = ProfitFragment.REQUEST_CODE;
                Bundle bundle3 = new Bundle();
                bundle3.putInt("index", 0);
                // The fragment must be attached here, or requireContext throws before the activity
                // starts.
                AppHelper.startActivityWithExtras(profitFragment2.requireContext(), ProfitDetailActivity.class, bundle3);
                return;
            case 12:
                RepayFragment repayFragment = (RepayFragment) target;
                int i11 = RepayFragment.DEFAULT_PAGE;
                repayFragment.selectTab(0, true);
                return;
            case 13:
                DialogFragment n2 = (NoDelayDialog) target;
                n2.dismiss();
                return;
            case 14:
                ForgetPasswordFragment forgetPasswordFragment = (ForgetPasswordFragment) target;
                String obj = forgetPasswordFragment.phoneInput.getText().toString();
                // While isCounting is true, the click does nothing. Otherwise an empty phone field
                // gets a prompt, and any non-empty value is posted to login/sms. Length is the
                // only check, so a single character is sent as is.
                if (!forgetPasswordFragment.isCounting) {
                    if (obj.length() < 1) {
                        m_2.E(forgetPasswordFragment.getContext(), "请输入手机号!");
                        return;
                    } else {
                        TreeMap treeMap8 = new TreeMap();
                        treeMap8.put("phone", obj);
                        forgetPasswordFragment.getContext();
                        // The SMS response reaches the fragment through CallbackDispatcher kind
                        // 29.
                        Downloader.postAsync("login/sms", treeMap8, new CallbackDispatcher(forgetPasswordFragment, 29));
                        return;
                    }
                }
                return;
            case 15:
                PasswordFragment passwordFragment2 = (PasswordFragment) target;
                String obj2 = passwordFragment2.pinInput.getText().toString();
                // Only exactly six characters pass; five or seven both get the prompt.
                if (obj2.length() != 6) {
                    m_2.E(passwordFragment2.getContext(), "请输入完整6位密码");
                    return;
                }
                String str = passwordFragment2.unusedText;
                // Entry takes two steps. On the first valid entry unusedText is null, so the PIN
                // is stored and the field is cleared for a repeat; on a later entry the two must
                // match before posting. For example, 123456 is stored first, then 123465 is
                // rejected while unusedText stays 123456, so the next try is compared against it
                // again.
                if (str == null) {
                    passwordFragment2.unusedText = obj2;
                    // The title keeps its space in the layout.
                    passwordFragment2.titleText.setVisibility(View.INVISIBLE);
                    passwordFragment2.descText.setText("请再次输入密码");
                    passwordFragment2.pinInput.setText("");
                    return;
                } else if (!obj2.equals(str)) {
                    m_2.E(passwordFragment2.getContext(), "两次输入的密码不一致！");
                    return;
                } else {
                    TreeMap treeMap9 = new TreeMap();
                    // Both the stored value and the repeat are sent. The response reaches the
                    // fragment through app.base2.CallbackDispatcher kind 25, which is a different
                    // class from the imported app.adapters one.
                    treeMap9.put("password", passwordFragment2.unusedText);
                    treeMap9.put("repassword", obj2);
                    passwordFragment2.getContext();
                    Downloader.postAsync("user-bank/set-password", treeMap9, new app.base2.CallbackDispatcher(passwordFragment2, 25));
                    return;
                }
            case 16:
                AboutFragment aboutFragment = (AboutFragment) target;
                AgreementHelper.open(aboutFragment.getContext());
                return;
            case 17:
                NobleSetFragment nobleSetFragment = (NobleSetFragment) target;
                Bundle bundle4 = new Bundle();
                // hideNoble goes in as canOnlineNotify and broadcastOn as canStealth for the
                // online_notify_list page. Case 21 fills the same keys from that fragment's own
                // fields.
                bundle4.putBoolean("canOnlineNotify", nobleSetFragment.hideNoble);
                bundle4.putBoolean("canStealth", nobleSetFragment.broadcastOn);
                StaticContentActivity.startPage(nobleSetFragment.getActivity(), "online_notify_list", bundle4);
                return;
            case 18:
                PhoneCompleteFragment phoneCompleteFragment = (PhoneCompleteFragment) target;
                // binding is cast to FragmentPhoneCompleteBinding to read both fields. The phone
                // is checked before the code, so when both are empty only the phone prompt
                // appears.
                String obj3 = ((FragmentPhoneCompleteBinding) phoneCompleteFragment.binding).editPhone.getText().toString();
                String obj4 = ((FragmentPhoneCompleteBinding) phoneCompleteFragment.binding).editCode.getText().toString();
                if (obj3.length() < 1) {
                    m_2.F(phoneCompleteFragment.getString(R.string.phone_need));
                    return;
                } else if (obj4.length() < 1) {
                    m_2.F("请输入验证码!");
                    return;
                } else {
                    TreeMap treeMap10 = new TreeMap();
                    treeMap10.put("phone", obj3);
                    treeMap10.put("code", obj4);
                    // The callback is MultiCallback2 kind 23, built on the phone string itself
                    // rather than on the fragment.
                    Downloader.postAsync("user-audit/bind-phone", treeMap10, new MultiCallback2(obj3, 23));
                    return;
                }
            case 19:
                PriceSetFragment priceSetFragment = (PriceSetFragment) target;
                // Opens the picker for the audio price with the audio options, the minute unit
                // string, 3, and the current enabled flag and price.
                priceSetFragment.showPicker(priceSetFragment.audioOptions, priceSetFragment.getString(R.string.minute), 3, priceSetFragment.audioEnabled, priceSetFragment.audioPrice);
                return;
            case 20:
                ShareBindFragment shareBindFragment = (ShareBindFragment) target;
                // Only a SettingsActivity host removes the fragment. Under any other host, or when
                // detached so that getActivity returns null, the instanceof test fails and the
                // click does nothing.
                if (shareBindFragment.getActivity() instanceof SettingsActivity) {
                    ((SettingsActivity) shareBindFragment.getActivity()).removeFragment();
                    return;
                }
                return;
            case 21:
                UserSettingsFragment settingsFragment = (UserSettingsFragment) target;
                Bundle bundle5 = new Bundle();
                bundle5.putBoolean("canOnlineNotify", settingsFragment.blackListEnabled);
                bundle5.putBoolean("canStealth", settingsFragment.onlineNotifyEnabled);
                StaticContentActivity.startPage(settingsFragment.getActivity(), "online_notify_list", bundle5);
                return;
            case 22:
                VerifyResult verifyResult = (VerifyResult) target;
                // Acts only when the parent fragment is a YoungModeFragment, which then shows the
                // verification fragment created with newInstance(true).
                if (verifyResult.getParentFragment() instanceof YoungModeFragment) {
                    YoungModeFragment youngModeFragment = (YoungModeFragment) verifyResult.getParentFragment();
                    youngModeFragment.showFragment(IdentityVerifyFragment.newInstance(true));
                    return;
                }
                return;
            case 23:
                BanWallFragment banWallFragment = (BanWallFragment) target;
                banWallFragment.requireActivity().finish();
                return;
            case 24:
                AlbumEditFragment albumEditFragment = (AlbumEditFragment) target;
                // An empty album blocks editing with a prompt. Otherwise isSaving flips and drives
                // the button: true sets the done text in title_button_blue with delete buttons
                // visible, and false sets the edit text in title_light with them hidden.
                if (albumEditFragment.items.size() == 0) {
                    m_2.E(albumEditFragment.getContext(), "暂无可编辑图片");
                    return;
                }
                boolean z = !albumEditFragment.isSaving;
                albumEditFragment.isSaving = z;
                if (z) {
                    albumEditFragment.editButton.setText("完成");
                    albumEditFragment.editButton.setTextColor(albumEditFragment.requireContext().getColor(R.color.title_button_blue));
                } else {
                    albumEditFragment.editButton.setText("编辑");
                    albumEditFragment.editButton.setTextColor(albumEditFragment.requireContext().getColor(R.color.title_light));
                }
                albumEditFragment.setDeleteButtonsVisible(albumEditFragment.isSaving);
                return;
            case 25:
                EditAudioFragment editAudioFragment = (EditAudioFragment) target;
                // The audio template result comes back to the fragment through
                // app.base2.CallbackDispatcher kind 29.
                Downloader.fetchUrl("user-audit/audio-template", new app.base2.CallbackDispatcher(editAudioFragment, 29));
                return;
            case 26:
                VisitTabFragment visitTabFragment = (VisitTabFragment) target;
                visitTabFragment.selectTab(1, true);
                return;
            case 27:
                RechargeActivity rechargeActivity = (RechargeActivity) target;
                int i22 = RechargeActivity.NO_FLAGS;
                // Opens BillActivity with a plain intent that carries no extras.
                rechargeActivity.startActivity(new Intent(rechargeActivity, BillActivity.class));
                return;
            case 28:
                VideosPageActivity videosPageActivity = (VideosPageActivity) target;
                // initialized acts as the playing flag. True pauses and shows the icon
                // (VISIBLE); false starts playback and hides it (GONE). The flag flips after
                // every click.
                if (videosPageActivity.initialized) {
                    videosPageActivity.videoView.pause();
                    videosPageActivity.playIcon.setVisibility(View.VISIBLE);
                } else {
                    videosPageActivity.videoView.start();
                    videosPageActivity.playIcon.setVisibility(View.GONE);
                }
                videosPageActivity.initialized = !videosPageActivity.initialized;
                return;
            default:
                // Kinds below 0 or above 28 land here. The dialog is dismissed before the listener
                // runs, and onResult3 receives code 2 with null data; with a null listener, only
                // the dismissal happens.
                BackConfirmDialog backConfirmDialog = (BackConfirmDialog) target;
                backConfirmDialog.dismiss();
                ResultCallback resultCallback = backConfirmDialog.listener;
                if (resultCallback != null) {
                    resultCallback.onResult3(2, null);
                    return;
                }
                return;
        }
    }
}
