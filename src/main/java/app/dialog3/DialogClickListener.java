/*
 * Routes clicks from many screens and dialogs through one listener: the int given at construction
 * picks a branch of onClick, and the Object is cast to the type that branch expects. Branches
 * range from closing a screen or switching a tab to checking input and posting it with
 * Downloader.postAsync, whose replies go to dispatcher objects built with their own selector
 * numbers. Branches read and write state on the target itself, such as a typed password, a
 * selected index or a last-tap time, so that state lives on the target and not here. A selector
 * with no matching case falls to the default branch.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.m_2;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.invitation.InvitationActivity;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import com.belneza.sunshine.user.profit.ProfitActivity;
import com.belneza.sunshine.user.profit.ProfitDetailActivity;
import com.belneza.sunshine.user.settings.SettingsActivity;
import com.belneza.sunshine.user.wallet.BillActivity;
import com.belneza.sunshine.user.wallet.RechargeActivity;
import com.belneza.sunshine.videos.VideoViewPagerActivity;
import com.belneza.sunshine.videos.VideosPageActivity;

import agreement.AgreementHelper;

import app.account.AlipayInfoFragment;
import app.account.ResponseDispatcher;
import app.adapters.MultiCallback2;
import app.base2.CallbackDispatcher;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.exchange.ExchangeResponseHandler;
import app.invite.dialog.InvitationCardDialog;
import app.online2.OnlineStealthFragment;
import app.profile.model.DismissCallback;
import app.profile2.AlbumEditFragment;
import app.profile2.EditAudioFragment;
import app.profile2.VisitTabFragment;
import app.schedule.CursorMapper;
import app.settings2.AboutFragment;
import app.settings2.AccountDestroyFragment;
import app.settings2.AccountSecurityFragment;
import app.settings2.IdentityVerifyFragment;
import app.settings2.PhoneCompleteFragment;
import app.settings2.PriceSetFragment;
import app.settings2.PrivacySettingsFragment;
import app.settings2.UserSettingsFragment;
import app.settings2.VerifyResult;
import app.settings2.YoungModeFragment;
import app.ui.binding.PasscodeInputBinding;
import app.ui.binding.FragmentPhoneCompleteBinding;
import app.util.AppHelper;
import app.user.info.RechargeHelper;
import app.wallet.RechargePayCallback;
import passcode.PasscodeDialog;
import app.recharge.GoldOption;
import ui.back.BackConfirmDialog;
import videos.VideosPageFragment;

import java.util.Objects;
import java.util.TreeMap;

/**
 * Click handler shared by several screens and dialogs; {@code field} selects the action for {@code target}.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; 0 to 25 have their own cases and any other value takes the
     * default branch.
     */
    public final int field;
    /**
     * Cast in each branch to the type that branch needs, so a target of another type makes that
     * cast throw ClassCastException on click.
     */
    public final Object target;

    /**
     * The target comes first and the selector second, the reverse of the order the fields are
     * declared in.
     */
    public DialogClickListener(Object obj, int i) {
        this.field = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int intValue;
        switch (this.field) {
            case 0:

                // Case 0: the listener, if set, hears onCancel before dismiss is called, so it
                // runs while the dialog is still up; requireDialog throws IllegalStateException if
                // the fragment has no dialog.
                final EditSignatureDialog editSignatureDialog = (EditSignatureDialog) this.target;
                final DismissCallback listener = editSignatureDialog.listener;
                if (listener != null) {
                    listener.onCancel();
                }
                editSignatureDialog.requireDialog().dismiss();
                return;
            case 1:

                final PasswordDialog passwordDialog = (PasswordDialog) this.target;
                // Withdrawal type sent to the server: selectedIndex 0 gives "1", 1 gives "2", and
                // any other index keeps "-1".
                String type = "-1";
                final String password = passwordDialog.inputField.getText().toString();
                // Only a six-character entry goes on; any other length leaves the dialog open with
                // its text, so the user can finish typing.
                if (password.length() != 6) {
                    m_2.E(passwordDialog.getContext(), "\u8bf7\u8f93\u5165\u5b8c\u6574\u5bc6\u7801\uff01");
                } else {
                    final PasswordDialog.PasswordListener passwordListener = passwordDialog.passwordListener;
                    if (passwordListener != null) {
                        // The listener must be a MultiCallback2 whose target is an
                        // ExchangeAccountActivity, or this cast throws.
                        final ExchangeAccountActivity exchangeAccountActivity = (ExchangeAccountActivity) ((MultiCallback2) passwordListener).target;
                        final int selectedIndex = exchangeAccountActivity.selectedIndex;
                        if (selectedIndex != 0) {
                            if (selectedIndex == 1) {
                                type = "2";
                            }
                        } else {
                            type = "1";
                        }
                        // The TreeMap keeps its keys in alphabetical order: coin_num (only when
                        // alipayTitle is non-null), id, password, support_restricted, type.
                        final TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
                        // id comes from the static bankTitle and coin_num from the static
                        // alipayTitle rather than from the activity instance, so they hold
                        // whatever was last stored in those statics.
                        treeMap.put("id", ExchangeAccountActivity.bankTitle);
                        treeMap.put("type", type);
                        treeMap.put("password", password);
                        treeMap.put("support_restricted", 1);
                        final String alipayTitle = ExchangeAccountActivity.alipayTitle;
                        if (alipayTitle != null) {
                            treeMap.put("coin_num", alipayTitle);
                        }
                        // ExchangeResponseHandler with selector 1 receives the reply on the
                        // exchange activity.
                        Downloader.postAsync("user-withdraw/start-withdraw", treeMap, new ExchangeResponseHandler(exchangeAccountActivity, 1));
                    }
                    ((InputMethodManager) passwordDialog.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(passwordDialog.inputField.getWindowToken(), 0);
                    // The keyboard is hidden and the dialog dismissed even when no listener is
                    // set, so any six-character entry closes the dialog.
                    passwordDialog.dismiss();
                }
                return;

            case 2:

                // Case 2 opens the static content screen, choosing the invitation_profit page
                // through the page extra.
                final InvitationActivity invitationActivity = (InvitationActivity) this.target;
                final Bundle bundle = new Bundle();
                bundle.putString("page", "invitation_profit");
                AppHelper.startActivityWithExtras(invitationActivity, StaticContentActivity.class, bundle);
                return;

            case 3:
                // Case 3 calls prepareAndShare(0) on the invitation card dialog.
                intValue = InvitationCardDialog.DEFAULT_TYPE;
                ((InvitationCardDialog) this.target).prepareAndShare(0);
                return;

            case 4:
                // Case 4 opens a new AlipayInfoFragment given the activity's helper; it is stored
                // as currentFragment before being shown, so the activity keeps a reference to the
                // one on screen.
                final ExchangeAccountActivity exchangeActivity = (ExchangeAccountActivity) this.target;
                final AlipayInfoFragment currentFragment = new AlipayInfoFragment();
                currentFragment.accountInfo = exchangeActivity.helper;
                exchangeActivity.currentFragment = currentFragment;
                exchangeActivity.showFragment(currentFragment);
                return;

            case 5:
                intValue = ProfitActivity.DEFAULT_INDEX;
                ((ProfitActivity) this.target).finish();
                return;

            case 6:
                // Case 6 switches the profit detail screen to tab 1, passing true; case 5 above
                // just closes the profit screen.
                intValue = ProfitDetailActivity.DEFAULT_FILTER;
                ((ProfitDetailActivity) this.target).switchTab(1, true);
                return;

            case 7:
                // Case 7 submits only when all four inputs are non-empty; text is not trimmed, so
                // a field holding only spaces counts as filled. Otherwise nothing is sent and the
                // inputs stay as typed.
                final AlipayInfoFragment alipayInfoFragment = (AlipayInfoFragment) this.target;
                final String realName = alipayInfoFragment.nameInput.getText().toString();
                final String idCard = alipayInfoFragment.idCardInput.getText().toString();
                final String account = alipayInfoFragment.aliInput.getText().toString();
                final String phone = alipayInfoFragment.phoneInput.getText().toString();
                if (realName.length() != 0 && idCard.length() != 0 && account.length() != 0 && phone.length() != 0) {
                    final TreeMap<String, Object> alipayMap = new TreeMap<String, Object>();
                    alipayMap.put("account", account);
                    alipayMap.put("real_name", realName);
                    alipayMap.put("id_card", idCard);
                    alipayMap.put("phone", phone);
                    alipayInfoFragment.getContext();
                    // The fully qualified name picks the inputmethod dispatcher, not the
                    // imported app.base2 CallbackDispatcher. Selector 28 handles the reply.
                    Downloader.postAsync("user-bank/set-alipay", alipayMap, new inputmethod.CallbackDispatcher(alipayInfoFragment, 28));
                } else {
                    m_2.E(alipayInfoFragment.getContext(), "\u8bf7\u5b8c\u5584\u5fc5\u8981\u4fe1\u606f\u540e\u518d\u63d0\u4ea4\uff01");
                }
                return;

            case 8:
                intValue = SettingsActivity.NO_FLAGS;
                final FragmentActivity settingsActivity = (SettingsActivity) this.target;
                // Case 8 asks before logging out: the confirm dialog is tagged logout-f in the
                // activity's fragment manager, and CursorMapper(6) receives the choice.
                SecondConfirmDialog.showConfirmDialog(settingsActivity.getSupportFragmentManager(), "logout-f",
                        "\u662f\u5426\u786e\u8ba4\u9000\u51fa\u5f53\u524d\u8d26\u53f7\uff1f", 1, "\u786e\u8ba4", "", "\u53d6\u6d88", new CursorMapper(6));
                return;

            case 9:
                intValue = AboutFragment.initialIndex;
                // Case 9 opens the agreement using the About fragment's context.
                AgreementHelper.openAgreement(((AboutFragment) this.target).getContext());
                return;

            case 10:
                intValue = AccountDestroyFragment.initialIndex;
                final AccountDestroyFragment accountDestroyFragment = (AccountDestroyFragment) this.target;
                // The wait time is stored in seconds and shown in days.
                final String message = String.format("\u6ce8\u9500\u7533\u8bf7\u63d0\u4ea4\u540e\uff0c\u8d26\u53f7\u5c06\u5728%s\u5929\u540e\u5b8c\u5168\u9500\u6bc1\uff0c\u82e5\u5728\u8fd9\u671f\u95f4\u4e3b\u52a8\u767b\u5f55\uff0c\u5219\u6ce8\u9500\u7533\u8bf7\u5c06\u4f1a\u88ab\u81ea\u52a8\u53d6\u6d88\uff0c\u8bf7\u786e\u8ba4\uff01",
                        User.getInstance().deleteWaitTime / 86400);
                // The confirmation lives in the fragment's child manager under tag
                // destroy_account; ResponseDispatcher with selector 1 acts on the user's answer.
                SecondConfirmDialog.showConfirmDialog(accountDestroyFragment.getChildFragmentManager(), "destroy_account", message, 1,
                        "\u786e\u5b9a", "", "\u53d6\u6d88", new ResponseDispatcher(accountDestroyFragment, 1));
                return;

            case 11:
                intValue = PhoneCompleteFragment.PHONE_UNUSED_FLAG;
                // Case 11 requests an SMS code only while codeSent is false; once a code is out
                // the click does nothing. An empty phone field shows the phone_need string instead
                // of sending a request.
                final PhoneCompleteFragment phoneCompleteFragment = (PhoneCompleteFragment) this.target;
                final String phoneNumber = ((FragmentPhoneCompleteBinding) phoneCompleteFragment.binding).editPhone.getText().toString();
                if (!phoneCompleteFragment.codeSent) {
                    if (phoneNumber.length() < 1) {
                        m_2.F(phoneCompleteFragment.getString(R.string.phone_need));
                    } else {
                        // CallbackDispatcher selector 26 handles the SMS reply on the phone
                        // fragment.
                        Downloader.postAsync("login/sms", androidx.activity.result.c_2.n("phone", phoneNumber), new CallbackDispatcher(phoneCompleteFragment, 26));
                    }
                }
                return;

            case 12:
                final PriceSetFragment priceSetFragment = (PriceSetFragment) this.target;
                // Case 12 opens the picker over videoOptions, labelled with the minute string,
                // passing 2 with the current videoEnabled flag and videoPrice.
                priceSetFragment.showPicker(priceSetFragment.videoOptions, priceSetFragment.getString(R.string.minute), 2, priceSetFragment.videoEnabled, priceSetFragment.videoPrice);
                return;

            case 13:
                final PrivacySettingsFragment privacySettingsFragment = (PrivacySettingsFragment) this.target;
                intValue = PrivacySettingsFragment.defaultValue;
                intValue = StaticContentActivity.DEFAULT_MODE;
                // Case 13 opens the price_set static page from the privacy screen's activity, with
                // null as the third argument.
                StaticContentActivity.startPage(privacySettingsFragment.getActivity(), "price_set", null);
                return;

            case 14:
                final AccountSecurityFragment accountSecurityFragment = (AccountSecurityFragment) this.target;
                intValue = AccountSecurityFragment.defaultValue;
                intValue = R.id.fragment_container;
                // Case 14 replaces whatever sits in fragment_container of the security fragment's
                // child manager with a new AccountDestroyFragment, tagged replaceFragmentTag.
                final AccountDestroyFragment destroyFragment = new AccountDestroyFragment();
                final FragmentManager parent = accountSecurityFragment.getChildFragmentManager();
                final FragmentTransaction transaction = m_2.m(parent, parent);
                // 4099 is FragmentTransaction.TRANSIT_FRAGMENT_FADE.
                transaction.setTransition(4099);
                transaction.replace(intValue, destroyFragment, "replaceFragmentTag");
                transaction.commit();
                return;

            case 15:
                final UserSettingsFragment userSettingsFragment = (UserSettingsFragment) this.target;
                intValue = UserSettingsFragment.defaultValue;
                intValue = StaticContentActivity.DEFAULT_MODE;
                // Case 15 opens the black_list static page from the user settings screen's
                // activity.
                StaticContentActivity.startPage(userSettingsFragment.getActivity(), "black_list", null);
                return;

            case 16:
                // Young mode passcode: check it against the saved one, or set it after it was entered twice.
                intValue = VerifyResult.DEFAULT_FLAG;
                final VerifyResult verifyResult = (VerifyResult) this.target;
                final String passcode = verifyResult.binding.inputField.getText().toString();
                // Exactly four characters are required; a shorter or longer entry changes no
                // state.
                if (passcode.length() != 4) {
                    m_2.F("\u8bf7\u8f93\u5165\u5b8c\u65744\u4f4d\u6570\u5b57\u5bc6\u7801");
                } else {
                    final Context context = verifyResult.getContext();
                    // Falls back to the application context when the fragment has none, so the
                    // preferences can still be read.
                    final SharedPreferences sharedPreferences = (context == null ? MainApplication.appContext : context).getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
                    // isModeVerify picks between checking the saved passcode and setting a new
                    // one; a completed set can switch it to true further down.
                    if (verifyResult.isModeVerify) {
                        if (passcode.equals(sharedPreferences.getString("YONG_MODE_PASSWORD", ""))) {
                            // On a match the mode is turned on and a passcode dialog is shown that
                            // neither back nor an outside tap can close; selector 28 handles its
                            // result.
                            sharedPreferences.edit().putBoolean("YONG_MODE_ON", true).apply();
                            final PasscodeDialog passcodeDialog = new PasscodeDialog();
                            passcodeDialog.callback = new CallbackDispatcher(verifyResult, 28);
                            // showNow commits at once, so getDialog() below returns the created
                            // dialog; requireNonNull throws if it is null.
                            passcodeDialog.showNow(verifyResult.getChildFragmentManager(), "yong_mode");
                            final Dialog dialog = passcodeDialog.getDialog();
                            Objects.requireNonNull(dialog);
                            dialog.setCancelable(false);
                            final Dialog outsideDialog = passcodeDialog.getDialog();
                            Objects.requireNonNull(outsideDialog);
                            outsideDialog.setCanceledOnTouchOutside(false);
                        } else {
                            // A wrong passcode leaves the mode flag and the input as they were.
                            m_2.F("\u5bc6\u7801\u4e0d\u6b63\u786e!");
                            return;
                        }
                    } else {
                        final String firstPassword = verifyResult.firstPassword;
                        if (firstPassword == null) {
                            // First entry: remember it, change the hint and clear the field for
                            // the second entry.
                            verifyResult.firstPassword = passcode;
                            verifyResult.binding.hintText.setText("\u8bf7\u518d\u6b21\u8f93\u5165\u5bc6\u7801");
                            verifyResult.binding.inputField.setText("");
                        } else if (!passcode.equals(firstPassword)) {
                            // On a mismatch firstPassword is kept, so the next entry is compared
                            // against the first one again.
                            m_2.F("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4\uff01");
                            return;
                        } else {
                            // Both entries match, so the passcode is saved before any navigation.
                            sharedPreferences.edit().putString("YONG_MODE_PASSWORD", passcode).apply();
                            // finishOnSuccess closes the hosting activity, if there is one, and
                            // skips the steps below.
                            if (verifyResult.finishOnSuccess) {
                                if (verifyResult.getActivity() != null) {
                                    verifyResult.getActivity().finish();
                                }
                                return;
                            }
                            final Context currentContext = verifyResult.getContext();
                            // If YONG_MODE_COMPLETE is set, the fragment switches to verify mode
                            // and shows its next step; otherwise a YoungModeFragment parent is
                            // asked to show identity verification, and any other parent gets
                            // nothing more.
                            if ((currentContext == null ? MainApplication.appContext : currentContext).getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE).getBoolean("YONG_MODE_COMPLETE", false)) {
                                verifyResult.isModeVerify = true;
                                verifyResult.showNextStep();
                            } else if (verifyResult.getParentFragment() instanceof YoungModeFragment) {
                                ((YoungModeFragment) verifyResult.getParentFragment()).showFragment(IdentityVerifyFragment.newInstance(false));
                                return;
                            }
                        }
                    }
                }
                return;

            case 17:
                // Cases 17 and 18 hand off to the fragment's own saveImages and uploadAudio.
                intValue = AlbumEditFragment.DEFAULT_INDEX;
                ((AlbumEditFragment) this.target).saveImages();
                return;

            case 18:
                intValue = EditAudioFragment.NO_MODE;
                ((EditAudioFragment) this.target).uploadAudio();
                return;

            case 19:
                // Case 19 selects tab 0 on the visit fragment; case 20 selects bill type 1.
                intValue = VisitTabFragment.TAB_LEFT;
                ((VisitTabFragment) this.target).selectTab(0, true);
                return;

            case 20:
                intValue = BillActivity.NO_FLAGS;
                ((BillActivity) this.target).selectType(1);
                return;

            case 21:
                intValue = RechargeActivity.NO_FLAGS;
                final RechargeActivity rechargeActivity = (RechargeActivity) this.target;
                final long currentTimeMillis = System.currentTimeMillis();
                // Ignore taps within three seconds of the last accepted one.
                if ((currentTimeMillis - rechargeActivity.lastTime) / 1000L < 3L) {
                    // Example: with lastTime 10000, a tap at 12999 ms gives 2 and is refused here;
                    // one at 13000 gives 3 and goes on.
                    m_2.E(rechargeActivity, "\u6b63\u5728\u5904\u7406\u4e2d...");
                    return;
                }
                // Updated only for accepted taps and before the selection check, so a tap with
                // nothing selected still starts a new three-second wait.
                rechargeActivity.lastTime = currentTimeMillis;
                intValue = -1;
                // If several options are marked selected, the last one wins; an empty list or no
                // selection leaves -1.
                for (int i = 0; i < rechargeActivity.rechargeList.size(); ++i) {
                    if (((GoldOption) rechargeActivity.rechargeList.get(i)).selected) {
                        intValue = i;
                    }
                }
                if (intValue == -1) {
                    m_2.E(rechargeActivity, "\u8bf7\u9009\u62e9\u9700\u8981\u5145\u503c\u7684\u6863\u4f4d");
                    return;
                }
                final GoldOption goldOption = (GoldOption) rechargeActivity.rechargeList.get(intValue);
                final int payType = rechargeActivity.payType;
                final Context applicationContext = rechargeActivity.getApplicationContext();
                // Starts payment for the chosen option's id with the current payType and argument
                // 1; RechargePayCallback gets the option and its index to handle the result.
                RechargeHelper.startRecharge(rechargeActivity, goldOption.id, payType, 1, new RechargePayCallback(rechargeActivity, applicationContext, payType, goldOption, intValue));
                return;

            case 22:
                // Cases 22 to 24 close the hosting screen: the two activities finish themselves,
                // and the fragment finishes its activity through requireActivity, which throws
                // IllegalStateException if it is detached.
                intValue = VideoViewPagerActivity.DEFAULT_POSITION;
                ((VideoViewPagerActivity) this.target).finish();
                return;

            case 23:
                intValue = VideosPageActivity.INITIAL_INDEX;
                ((VideosPageActivity) this.target).finish();
                return;

            case 24:
                final VideosPageFragment videosPageFragment = (VideosPageFragment) this.target;
                intValue = VideosPageFragment.INITIAL_PAGE_INDEX;
                videosPageFragment.requireActivity().finish();
                return;

            case 25:
                final BackConfirmDialog backConfirmDialog = (BackConfirmDialog) this.target;
                intValue = BackConfirmDialog.DEFAULT_VALUE;
                // Case 25 dismisses first and then reports result 1 with null data, the reverse of
                // case 0's order.
                backConfirmDialog.dismiss();
                final ResultCallback callback = backConfirmDialog.listener;
                if (callback != null) {
                    callback.onResult3(1, null);
                }
                return;

            // Any selector outside 0 to 25 lands here, so the target must be an
            // OnlineStealthFragment, which switches to page 1.
            default:

                ((OnlineStealthFragment) this.target).selectPage(1, true);

        }
    }
}
