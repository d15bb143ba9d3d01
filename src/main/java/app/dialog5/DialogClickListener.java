/*
 * Routes clicks from many unrelated screens through one listener class. The constructor stores a
 * target object and an action code, and onClick casts the target to the type that code expects and
 * runs that screen's behaviour. A target of the wrong type for its code fails with
 * ClassCastException only when the click happens. Any code outside 0 to 24 falls to the default
 * branch, which treats the target as a PayTypeDialog. Some branches start network requests whose
 * responses come back through dispatcher objects; others open activities with extras or dismiss
 * dialogs.
 */
package app.dialog5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.m_2;

import com.bumptech.glide.Glide;
import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.CertifyActivity;
import com.belneza.sunshine.user.CertifyDetailActivity;
import com.belneza.sunshine.user.dalletra.DalletraActivity;
import com.belneza.sunshine.user.invitation.InvitationActivity;
import com.belneza.sunshine.user.noble.model.NobleData;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import com.belneza.sunshine.user.profit.ProfitDetailActivity;
import com.belneza.sunshine.user.wallet.RechargeActivity;

import app.account.ForgetPasswordFragment;
import app.ui.adapter.ProfitListAdapter;
import app.adapters.CallbackDispatcher;
import app.adapters.MultiCallback2;
import app.adapters.PairedCallback;
import app.base2.CallbackDispatcher2;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.charm.WealthCharmFragment;
import chat.ImMessageHelper;
import app.chat3.ReferenceGate;
import app.dialog3.EditNameDialog;
import app.dialog3.SecondConfirmDialog;
import app.exchange.ProfitFragment;
import app.exchange.RepayFragment;
import app.user.info.CallHelper;
import app.invite.InviteFragment;
import app.invite2.InvitationProfitFragment;
import app.invite.dialog.InvitationCardDialog;
import app.invite.dialog.InvitationUpgradeDialog;
import app.profile.model.CardViews;
import app.profile.model.DismissCallback;
import app.model3.InviteModel;
import app.noble.NobleFragment;
import noble2.NobleDetailFragment;
import ui.pay.PayTypeDialog;
import app.profile2.AlbumEditFragment;
import app.profile2.VisitorListFragment;
import app.entity.ProfitItem;
import app.settings2.AboutFragment;
import app.settings2.NobleSetFragment;
import app.settings2.UserSettingsFragment;
import app.ui.MultiCallback;
import app.update.OptionItem;
import app.util.AppHelper;
import app.vip.VipFloating;
import app.withdraw.CoinInputDialog;
import app.withdraw.RepayDialogFragment;

import java.util.HashMap;
import java.util.TreeMap;

// Handles clicks for several screens; the action index selects the target's behaviour.
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * Callers must pair each action with the type its branch casts to. For example,
     * FateInTodayDialog uses 0 and LoginVideoRecommendDialog uses 1.
     */
    public DialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                FateInTodayDialog fateDialog = (FateInTodayDialog) this.target;
                User user = User.getInstance();
                // userIds collects the titles of enabled items, joined by commas. Enabled titles
                // "11" then "22" give "11" and then "11,22".
                String userIds = "";
                for (int index = 0; index < fateDialog.items.size(); index++) {
                    OptionItem item = (OptionItem) fateDialog.items.get(index);
                    if (item.enabled) {
                        if (userIds.length() == 0) {
                            userIds = item.title;
                        } else {
                            userIds = String.format("%s,%s", userIds, item.title);
                        }
                        // When the user is online, each enabled item is greeted separately over IM
                        // as the loop reaches it. The joined list is still built, but only the
                        // offline path below sends it.
                        if (user.isOnline) {
                            fateDialog.getActivity();
                            ImMessageHelper.sendMessageWithCallback("很高兴遇见你。", null, item.title, user.userId, 1, null);
                        }
                    }
                }
                // Offline with at least one enabled item, the whole list goes out in one accost
                // request and the method returns without dismissing. With nothing enabled, or
                // after the IM sends, the dialog is dismissed straight away.
                if (userIds.length() != 0 && !user.isOnline) {
                    TreeMap params = new TreeMap();
                    params.put("userid_list", userIds);
                    fateDialog.requireContext();
                    Downloader.postAsync("main/send-accost-onekey", params, new CallbackDispatcher2(fateDialog, 19));
                    return;
                }
                fateDialog.dismiss();
                return;
            }
            case 1: {
                LoginVideoRecommendDialog recommendDialog = (LoginVideoRecommendDialog) this.target;
                // The dialog passes itself as the CallHelper.ResultCallback, so its onResult
                // closes it when the status comes back as 1.
                CallHelper.checkDialCooldown((AppCompatActivity) recommendDialog.getActivity(), recommendDialog.getContext(), recommendDialog.userId, 2, true, 4, recommendDialog);
                return;
            }
            case 2: {
                CertifyActivity certifyActivity = (CertifyActivity) this.target;
                int value = CertifyActivity.DEFAULT_VALUE;
                // Only users without a VIP identity are sent to the certification detail screen;
                // for VIP identities the click does nothing.
                if (!User.getInstance().isVipIdentity()) {
                    certifyActivity.startActivity(new Intent(certifyActivity, CertifyDetailActivity.class));
                    return;
                }
                return;
            }
            case 3: {
                WealthCharmFragment charmFragment = (WealthCharmFragment) this.target;
                charmFragment.selectTab(1, true);
                return;
            }
            case 4: {
                EditNameDialog editNameDialog = (EditNameDialog) this.target;
                // The name provider callback is optional. When present, it hears about the cancel
                // before the underlying Dialog is dismissed.
                DismissCallback dismissCallback = editNameDialog.nameProvider;
                if (dismissCallback != null) {
                    dismissCallback.onCancel();
                }
                editNameDialog.getDialog().dismiss();
                return;
            }
            case 5: {
                SecondConfirmDialog confirmDialog = (SecondConfirmDialog) this.target;
                // The dialog is dismissed first, and then both optional listeners are notified in
                // turn. resultCallback receives 1 and null.
                confirmDialog.dismiss();
                SecondConfirmDialog.ConfirmCallback confirmCallback = confirmDialog.callback;
                if (confirmCallback != null) {
                    confirmCallback.onCancel();
                }
                ResultCallback resultCallback = confirmDialog.resultCallback;
                if (resultCallback != null) {
                    resultCallback.onResult3(1, null);
                    return;
                }
                return;
            }
            case 6: {
                InvitationActivity invitationActivity = (InvitationActivity) this.target;
                // The content and description text from the activity's InviteModel are copied into
                // a fresh upgrade dialog. showNow then adds that dialog synchronously under the
                // tag invitation_upgrade.
                InvitationUpgradeDialog upgradeDialog = new InvitationUpgradeDialog();
                InviteModel inviteModel = invitationActivity.inviteAdapter;
                String contentText = inviteModel.contentText;
                String descriptionText = inviteModel.descriptionText;
                upgradeDialog.content = contentText;
                upgradeDialog.description = descriptionText;
                upgradeDialog.showNow(invitationActivity.getSupportFragmentManager(), "invitation_upgrade");
                return;
            }
            case 7: {
                InviteFragment inviteFragment = (InviteFragment) this.target;
                Bundle bundle = new Bundle();
                bundle.putString("page", "invitation_profit");
                // StaticContentActivity picks its page from the page extra, here
                // invitation_profit.
                AppHelper.startActivityWithExtras(inviteFragment.requireContext(), StaticContentActivity.class, bundle);
                return;
            }
            case 8: {
                InvitationCardDialog cardDialog = (InvitationCardDialog) this.target;
                cardDialog.prepareAndShare(2);
                return;
            }
            case 9: {
                InvitationProfitFragment profitFragment = (InvitationProfitFragment) this.target;
                AppHelper.startActivityWithExtras(profitFragment.requireContext(), ProfitDetailActivity.class, null);
                return;
            }
            case 10: {
                NobleFragment nobleFragment = (NobleFragment) this.target;
                // The branch proceeds only when selectedIndex points inside a non-empty nobleList.
                // An empty list or an out-of-range index falls through to the final call at the
                // bottom of this case.
                if (nobleFragment.nobleList.size() > 0) {
                    int selected = nobleFragment.selectedIndex;
                    if (selected >= 0) {
                        if (selected < nobleFragment.nobleList.size()) {
                            NobleData nobleData = (NobleData) nobleFragment.nobleList.get(nobleFragment.selectedIndex);
                            String currentName = "";
                            // The current and target VIP ids are both mapped through getBadgeCode
                            // and compared. If the target code is lower, the purchase is refused
                            // with a message. If the codes are equal, or the user's vipId is not a
                            // positive number, the pay dialog opens. Otherwise upgrade data is
                            // fetched. For example, a current code of 2 with a target of 3 and a
                            // positive vipId fetches upgrade data, while a target of 1 is refused.
                            int currentLevel = VipFloating.getBadgeCode(User.getInstance().vipId);
                            int targetLevel = VipFloating.getBadgeCode(nobleData.id);
                            if (targetLevel - currentLevel < 0) {
                                Object[] args = new Object[2];
                                String currentVipId = User.getInstance().vipId;
                                // If nobleMap has no entry for the current id, reading name
                                // throws. The exception is swallowed, and the message shows an
                                // empty current name.
                                try {
                                    currentName = User.getInstance().nobleMap.get(currentVipId).name;
                                } catch (Exception ignored) {
                                }
                                args[0] = currentName;
                                args[1] = nobleData.name;
                                m_2.F(String.format("您目前已经是%s贵族身份，暂不能开通%s贵族身份", args));
                                return;
                            } else if (targetLevel - currentLevel <= 0 || !VipFloating.isPositiveNumber(User.getInstance().vipId)) {
                                nobleFragment.showPayDialog(nobleData);
                                return;
                            } else {
                                HashMap params = new HashMap();
                                params.put("vip_id", nobleData.id);
                                // The request carries the chosen vip_id. MultiCallback receives
                                // both the fragment and the selected NobleData for handling the
                                // response.
                                Downloader.fetchUrl(m_2.n("vip/vip-updata-data", m_2.k(params)), new MultiCallback(7, nobleFragment, nobleData));
                                return;
                            }
                        }
                    }
                }
                m_2.F("功能维护中，请稍后再试");
                return;
            }
            case 11: {
                NobleDetailFragment detailFragment = (NobleDetailFragment) this.target;
                int flags = NobleDetailFragment.DEFAULT_FLAG;
                // The award request is posted only when ReferenceGate.acquire returns true;
                // otherwise the click does nothing.
                if (ReferenceGate.getInstance().acquire()) {
                    Downloader.postAsync("vip/get-vip-awards", androidx.activity.result.c_2.m("code", "20230407"), new CallbackDispatcher(detailFragment, 24));
                    return;
                }
                return;
            }
            case 12: {
                ExchangeAccountActivity exchangeActivity = (ExchangeAccountActivity) this.target;
                exchangeActivity.finish();
                return;
            }
            case 13: {
                ProfitDetailActivity detailActivity = (ProfitDetailActivity) this.target;
                detailActivity.showDatePicker();
                return;
            }
            case 14: {
                ProfitFragment profitFragment = (ProfitFragment) this.target;
                int requestCode = ProfitFragment.REQUEST_CODE;
                // The exchange page opens with EXCHANGE_TYPE 0 only when checkRepayDebt returns
                // true; otherwise nothing happens.
                if (profitFragment.checkRepayDebt()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXCHANGE_TYPE", 0);
                    StaticContentActivity.startPage(profitFragment.getActivity(), "exchange", bundle);
                    return;
                }
                return;
            }
            case 15: {
                RepayFragment repayFragment = (RepayFragment) this.target;
                int page = RepayFragment.DEFAULT_PAGE;
                repayFragment.selectTab(1, true);
                return;
            }
            case 16: {
                CoinInputDialog inputDialog = (CoinInputDialog) this.target;
                String amount = inputDialog.amountInput.getText().toString();
                // Input of one character or fewer is rejected before parsing. Longer input is
                // parsed as a double and must not exceed priceCall. For example, "50" against a
                // priceCall of 40.0 is refused, and "30" passes.
                if (amount.length() <= 1) {
                    m_2.E(inputDialog.requireContext(), "输入具体数量后才能兑换");
                    return;
                } else if (User.getInstance().priceCall < Double.parseDouble(amount)) {
                    m_2.E(inputDialog.requireContext(), "可兑换积分不足！");
                    return;
                } else {
                    // The listener is cast to a PairedCallback whose owner is a ProfitListAdapter
                    // and whose arg is a ProfitItem. The item title, hint and amount reach
                    // ExchangeAccountActivity through its static fields, which are set before the
                    // activity is started.
                    CoinInputDialog.Listener inputListener = inputDialog.listener;
                    if (inputListener != null) {
                        String hint = inputDialog.hint;
                        PairedCallback pairedCallback = (PairedCallback) inputListener;
                        ProfitListAdapter listAdapter = (ProfitListAdapter) pairedCallback.owner;
                        ProfitItem profitItem = (ProfitItem) pairedCallback.arg;
                        ExchangeAccountActivity.bankTitle = profitItem.title;
                        ExchangeAccountActivity.exchangeAmount = hint;
                        ExchangeAccountActivity.alipayTitle = amount;
                        Intent intent = new Intent(listAdapter.fragment, ExchangeAccountActivity.class);
                        listAdapter.hostFragment.startActivity(intent);
                    }
                    // After an accepted amount the dialog closes whether or not a listener was
                    // set.
                    inputDialog.requireDialog().dismiss();
                    return;
                }
            }
            case 17: {
                RepayDialogFragment repayDialog = (RepayDialogFragment) this.target;
                int value = RepayDialogFragment.DEFAULT_VALUE;
                repayDialog.dismiss();
                return;
            }
            case 18: {
                ForgetPasswordFragment passwordFragment = (ForgetPasswordFragment) this.target;
                String phone = passwordFragment.phoneInput.getText().toString();
                String code = passwordFragment.codeInput.getText().toString();
                // Phone and code are checked in that order. The first empty field shows its own
                // prompt, and no request is sent.
                if (phone.length() < 1) {
                    m_2.E(passwordFragment.getContext(), "请输入手机号!");
                } else if (code.length() < 1) {
                    m_2.E(passwordFragment.getContext(), "请输入验证码!");
                } else {
                    // The verified phone and code go in a TreeMap, so the parameters are ordered
                    // by key.
                    TreeMap params = new TreeMap();
                    params.put("phone", phone);
                    params.put("code", code);
                    passwordFragment.getContext();
                    Downloader.postAsync("user/verify-phone-sms", params, new MultiCallback2(passwordFragment, 22));
                    return;
                }
                return;
            }
            case 19: {
                AboutFragment aboutFragment = (AboutFragment) this.target;
                Context context = aboutFragment.getContext();
                HashMap params = new HashMap();
                params.put("title", "充值协议");
                params.put("url", "http://webs.example/agreement-pay?edition=tianmi");
                m_2.l(context, params);
                return;
            }
            case 20: {
                NobleSetFragment nobleSetFragment = (NobleSetFragment) this.target;
                Bundle bundle = new Bundle();
                bundle.putBoolean("canOnlineNotify", nobleSetFragment.hideNoble);
                bundle.putBoolean("canStealth", nobleSetFragment.broadcastOn);
                StaticContentActivity.startPage(nobleSetFragment.getActivity(), "stealth_list", bundle);
                return;
            }
            case 21: {
                UserSettingsFragment settingsFragment = (UserSettingsFragment) this.target;
                Bundle bundle = new Bundle();
                bundle.putBoolean("canOnlineNotify", settingsFragment.blackListEnabled);
                bundle.putBoolean("canStealth", settingsFragment.onlineNotifyEnabled);
                StaticContentActivity.startPage(settingsFragment.getActivity(), "stealth_list", bundle);
                return;
            }
            case 22: {
                AlbumEditFragment albumFragment = (AlbumEditFragment) this.target;
                ImageView imgEdit = (ImageView) view;
                // The clicked view is matched by identity against each card's badge. The matching
                // card loses its title, shows the add placeholder image, and hides its label and
                // badge. hasChanges records that the album has been edited.
                for (int index = 0; index < albumFragment.items.size(); index++) {
                    CardViews card = (CardViews) albumFragment.items.get(index);
                    if (card.badge == imgEdit) {
                        card.title = null;
                        albumFragment.hasChanges = true;
                        Glide.with(albumFragment.requireContext()).load(R.drawable.album_edit_add).into(card.icon);
                        card.label.setVisibility(View.GONE);
                        card.badge.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 23: {
                VisitorListFragment visitorFragment = (VisitorListFragment) this.target;
                // firstResume is set to true before the noble page opens with selectPos 1.
                visitorFragment.firstResume = true;
                Intent intentV = new Intent(visitorFragment.getActivity(), StaticContentActivity.class);
                intentV.putExtra("page", "noble");
                intentV.putExtra("selectPos", 1);
                visitorFragment.startActivity(intentV);
                return;
            }
            case 24: {
                RechargeActivity rechargeActivity = (RechargeActivity) this.target;
                int flags = RechargeActivity.NO_FLAGS;
                AppHelper.startActivityWithExtras(rechargeActivity, DalletraActivity.class, null);
                return;
            }
            default: {
                // Every action code not handled above lands here, so the target must be a
                // PayTypeDialog. confirm runs only when ReferenceGate.acquire returns true.
                PayTypeDialog payDialog = (PayTypeDialog) this.target;
                int value = PayTypeDialog.DEFAULT_VALUE;
                payDialog.getClass();
                if (ReferenceGate.getInstance().acquire()) {
                    payDialog.confirm();
                    return;
                }
                return;
            }
        }
    }
}
