/*
 * Routes clicks for many unrelated screens through one View.OnClickListener. Each instance pairs a
 * target object with an integer type, and onClick switches on that type, casts the target to the
 * class the case expects and runs one action on it. The pairing must match: a target of the wrong
 * class throws ClassCastException only at click time. Any type outside 0 to 23 falls to the
 * default branch, which treats the target as a ReportHistoryFragment. The actions include
 * finishing or dismissing screens, switching tabs, requesting permissions, queuing background work
 * and committing fragment transactions.
 */
package app.entrance;

import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.belneza.sunshine.R;
import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.CertifyIDActivity;
import com.belneza.sunshine.user.dalletra.DalletraActivity;
import com.belneza.sunshine.user.invitation.InvitationActivity;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import com.belneza.sunshine.user.wallet.BillActivity;
import com.belneza.sunshine.user.wallet.RechargeActivity;

import app.account.AlipayInfoFragment;
import app.account.BankInfoFragment;
import app.base2.ActionRunnable;
import app.blacklist.BlacklistStateCallback;
import app.call2.ThreadPoolManager;
import app.callback2.ResultCallback;
import app.chat3.ReferenceGate;
import app.coupon.CouponUsedFragment;
import app.dialog3.EditSignatureDialog;
import app.dialog3.SecondConfirmDialog;
import app.exchange.ProfitFragment;
import app.invite.InviteFragment;
import app.invite.dialog.InvitationUpgradeDialog;
import app.noble.NobleFragment;
import app.online2.OnlineStealthFragment;
import app.permission.dialog.PermissionHelper;
import app.profile2.AlbumEditFragment;
import app.profile2.EditAudioFragment;
import app.profile2.RecordResetListener;
import app.profile2.UserRelationFragment;
import app.settings2.AboutFragment;
import app.settings2.AccountSecurityFragment;
import app.settings2.PhoneCompleteFragment;
import app.settings2.PriceSetFragment;
import app.social.VerifyResultCallback;
import app.user.info.UserUtils;
import we.AppVersionChecker;
import app.video.VideoCarouselAdapter;
import app.withdraw.RepayRechargeDialog;
import ui.noble.NobleUpdateDialog;
import user.report.ui.ReportHistoryFragment;
import videos.VideosTabsFragment;

// Shared click listener; the type selects which screen's action runs on the target.
public final class ActivityClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Chooses the switch case in onClick and never changes, so one instance always runs the same
     * action.
     */
    public final int type;

    public ActivityClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        // Only case 22 uses it, and switches it to View.VISIBLE when the clip
        // was playing.
        int visibility = View.GONE;
        Object target = this.target;
        switch (type) {
            case 0:
                CertifyIDActivity certifyIDActivity = (CertifyIDActivity) target;
                // Users who already pass the phone check only get a toast. Otherwise photo
                // permission is requested, and the result goes to a VerifyResultCallback built
                // with the activity and true.
                if (User.getInstance().isPhoneAuth) {
                    androidx.fragment.app.m_2.F("您已通过实名认证，无须重复认证。");
                    return;
                } else {
                    PermissionHelper.requestPhotos(certifyIDActivity, new VerifyResultCallback(certifyIDActivity, true));
                    return;
                }
            case 1:
                DalletraActivity dalletraActivity = (DalletraActivity) target;
                dalletraActivity.finish();
                return;
            case 2:
                EditSignatureDialog editSignatureDialog = (EditSignatureDialog) target;
                // The work runs on the shared thread pool as ActionRunnable type 17, so the click
                // returns without waiting for it.
                ThreadPoolManager.getInstance().execute(new ActionRunnable(editSignatureDialog, 17));
                return;
            case 3:
                InvitationActivity invitationActivity = (InvitationActivity) target;
                // The copied value comes from the User singleton, not from the activity.
                UserUtils.copyToClipboard(invitationActivity, User.getInstance().userCode);
                return;
            case 4:
                InviteFragment inviteFragment = (InviteFragment) target;
                // Cases 4, 18 and 21 each move their target to tab index 1, and case 6 moves it to
                // index 2.
                inviteFragment.selectTab(1, true);
                return;
            case 5:
                InvitationUpgradeDialog invitationUpgradeDialog = (InvitationUpgradeDialog) target;
                invitationUpgradeDialog.dismiss();
                return;
            case 6:
                NobleFragment nobleFragment = (NobleFragment) target;
                int nobleIndex = NobleFragment.DEFAULT_INDEX;
                nobleFragment.selectTab(2, true);
                return;
            case 7:
                NobleUpdateDialog nobleUpdateDialog = (NobleUpdateDialog) target;
                int nobleUpdateDefault = NobleUpdateDialog.DEFAULT_VALUE;
                // The dialog is dismissed first. Result code 0 with a null payload then goes to
                // the listener; with no listener, the dialog just closes.
                nobleUpdateDialog.dismiss();
                ResultCallback resultCallback = nobleUpdateDialog.listener;
                if (resultCallback != null) {
                    resultCallback.onResult3(0, null);
                    return;
                }
                return;
            case 8:
                ExchangeAccountActivity exchangeAccountActivity = (ExchangeAccountActivity) target;
                BankInfoFragment bankInfoFragment = new BankInfoFragment();
                // The new fragment takes the activity's helper as its bankInfo. It is recorded as
                // currentFragment before showFragment runs.
                bankInfoFragment.bankInfo = exchangeAccountActivity.helper;
                exchangeAccountActivity.currentFragment = bankInfoFragment;
                exchangeAccountActivity.showFragment(bankInfoFragment);
                return;
            case 9:
                ProfitFragment profitFragment = (ProfitFragment) target;
                int profitRequestCode = ProfitFragment.REQUEST_CODE;
                // Opens the static page keyed "profit_repay" with no extra data, using the
                // fragment's activity as the host.
                StaticContentActivity.startPage(profitFragment.getActivity(), "profit_repay", null);
                return;
            case 10:
                RepayRechargeDialog constants = (RepayRechargeDialog) target;
                int constantsDefault = RepayRechargeDialog.DEFAULT_VALUE;
                constants.selectItem(1);
                return;
            case 11:
                AlipayInfoFragment alipayInfoFragment = (AlipayInfoFragment) target;
                ((ExchangeAccountActivity) alipayInfoFragment.getActivity()).popFragment();
                return;
            case 12:
                AboutFragment aboutFragment = (AboutFragment) target;
                AppCompatActivity activity = (AppCompatActivity) aboutFragment.getActivity();
                // Starts a version check with the fragment's context, its host activity, its child
                // fragment manager, BlacklistStateCallback type 5 as the callback, and false as
                // the last flag.
                AppVersionChecker.checkAppVersion(aboutFragment.getContext(), activity, aboutFragment.getChildFragmentManager(), new BlacklistStateCallback(5), false);
                return;
            case 13:
                PriceSetFragment priceSetFragment = (PriceSetFragment) target;
                // Opens the picker over wordOptions, titled with R.string.ci and using code 1, and
                // seeds it with the current wordEnabled flag and wordPrice.
                priceSetFragment.showPicker(priceSetFragment.wordOptions, priceSetFragment.getString(R.string.ci), 1, priceSetFragment.wordEnabled, priceSetFragment.wordPrice);
                return;
            case 14:
                AccountSecurityFragment accountSecurityFragment = (AccountSecurityFragment) target;
                // The fragment container is replaced only when inviteCode is empty; otherwise the
                // click does nothing.
                if (User.getInstance().inviteCode.length() <= 0) {
                    PhoneCompleteFragment phoneCompleteFragment = new PhoneCompleteFragment();
                    FragmentManager childFragmentManager = accountSecurityFragment.getChildFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = androidx.fragment.app.m_2.m(childFragmentManager, childFragmentManager);
                    // 4099 is FragmentTransaction.TRANSIT_FRAGMENT_FADE. The new fragment goes
                    // into R.id.fragment_container of the child manager under the tag
                    // "replaceFragmentTag".
                    transaction.setTransition(4099);
                    transaction.replace(R.id.fragment_container, phoneCompleteFragment, "replaceFragmentTag");
                    transaction.commit();
                    return;
                }
                return;
            case 15:
                CouponUsedFragment couponUsedFragment = (CouponUsedFragment) target;
                couponUsedFragment.requireActivity().finish();
                return;
            case 16:
                AlbumEditFragment albumEditFragment = (AlbumEditFragment) target;
                // The activity finishes only when checkUnsavedChanges returns false; when it
                // returns true, this click does nothing more.
                if (!albumEditFragment.checkUnsavedChanges()) {
                    albumEditFragment.requireActivity().finish();
                    return;
                }
                return;
            case 17:
                EditAudioFragment editAudioFragment = (EditAudioFragment) target;
                // The dialog is shown through the activity's fragment manager, so a fragment with
                // no activity ignores the click.
                if (editAudioFragment.getActivity() != null) {
                    SecondConfirmDialog secondConfirmDialog = new SecondConfirmDialog();
                    secondConfirmDialog.message = "是否删除当前交友心声，重新录制？";
                    secondConfirmDialog.callback = new RecordResetListener(editAudioFragment);
                    // showNow commits at once, so getDialog on the next line returns the created
                    // dialog, and the user must then answer it rather than tap outside.
                    secondConfirmDialog.showNow(editAudioFragment.getActivity().getSupportFragmentManager(), "second_confirm");
                    secondConfirmDialog.getDialog().setCanceledOnTouchOutside(false);
                    return;
                }
                return;
            case 18:
                UserRelationFragment userRelationFragment = (UserRelationFragment) target;
                userRelationFragment.selectTab(1, true);
                return;
            case 19:
                BillActivity billActivity = (BillActivity) target;
                billActivity.showDatePicker();
                return;
            case 20:
                RechargeActivity rechargeActivity = (RechargeActivity) target;
                int rechargeFlags = RechargeActivity.NO_FLAGS;
                rechargeActivity.setPayType(1);
                return;
            case 21:
                VideosTabsFragment videosTabsFragment = (VideosTabsFragment) target;
                videosTabsFragment.selectTab(1, true);
                return;
            case 22:
                VideoCarouselAdapter.VideoCarouselViewHolder videoCarouselViewHolder = (VideoCarouselAdapter.VideoCarouselViewHolder) target;
                // The playing state is read once, before the toggle. A playing clip is paused and
                // the icon shown; a paused clip is started and the icon stays GONE.
                boolean isPlaying = videoCarouselViewHolder.videoView.isPlaying();
                VideoView videoView = videoCarouselViewHolder.videoView;
                if (isPlaying) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                // The play icon shows only while the video is paused.
                if (isPlaying) {
                    visibility = View.VISIBLE;
                }
                videoCarouselViewHolder.playIcon.setVisibility(visibility);
                return;
            case 23:
                OnlineStealthFragment onlineStealthFragment = (OnlineStealthFragment) target;
                onlineStealthFragment.selectPage(0, true);
                return;
            default:
                ReportHistoryFragment reportHistoryFragment = (ReportHistoryFragment) target;
                // The entry at index 1 is removed only when the ReferenceGate singleton's acquire
                // returns true. The images are then redrawn and the confirm button's enabled state
                // is recomputed. Index 1 must exist, or remove throws IndexOutOfBoundsException.
                if (ReferenceGate.getInstance().acquire()) {
                    reportHistoryFragment.imagePaths.remove(1);
                    reportHistoryFragment.refreshImages();
                    reportHistoryFragment.updateConfirmEnabled();
                    return;
                }
                return;
        }
    }
}
