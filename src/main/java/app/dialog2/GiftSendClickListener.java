/*
 * Click listener for a GiftDialog: code 0 sends the chosen gift and any other code sets the count
 * to 1314. Sending follows selectedTab. Tab 1 spends a bag gift through gift-bag-send; any other
 * tab compares the total price with the coin and diamond balances, then either opens
 * CoinEmptyDialog or posts gift-remind-cost. On both paths the gift used is the first entry whose
 * expired flag is true, and the dialog's callback must be a GiftSendListener, through which the
 * dialog is dismissed.
 */
package app.dialog2;

import android.view.View;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.singleton.User;

import java.util.TreeMap;

import app.call2.Downloader;
import app.data.ValidityInfo;
import app.ui.MultiCallback;
import chat.ChoiceResultCallback;
import chat.GiftRuleCallback;
import chat.GiftSendListener;
import chat.GiftSender;

public final class GiftSendClickListener implements View.OnClickListener {
    public final GiftDialog target;
    public final int action;
    public GiftSendClickListener(GiftDialog target, int action) {
        this.action = action;
        this.target = target;
    }
    @Override
    public void onClick(View view) {
        int i = this.action;
        GiftDialog giftDialog = target;
        switch (i) {
            case 0:
                if (giftDialog.selectedTab == 1) {
                    // Scans from the front and stops at the first entry with expired set; -1 means
                    // there is none.
                    int idx = -1;
                    for (int j = 0; j < giftDialog.bagGifts.size(); j++) {
                        if (((ValidityInfo)giftDialog.bagGifts.get(j)).expired) {
                            idx = j;
                            break;
                        }
                    }

                    if (idx == -1) {
                        m_2.E(giftDialog.getContext(), "请先选择礼物!");
                        return;
                    }
                    ValidityInfo ei = (ValidityInfo) giftDialog.bagGifts.get(idx);
                    // days is compared with the chosen count; for example, days 2 with count 10
                    // stops here with a message.
                    if (ei.days < giftDialog.count) {
                        m_2.E(giftDialog.getContext(), "礼物数量不足!");
                        return;
                    }
                    GiftDialog.Listener cb = giftDialog.callback;
                    // With no callback, nothing is sent and the dialog stays open.
                    if (cb != null) {
                        GiftSendListener cb2 = (GiftSendListener)cb;
                        {
                            // TreeMap keeps the request keys sorted by name.
                            TreeMap<String, Object> map = new TreeMap<>();
                            map.put("gift_id", ei.code);
                            map.put("gift_num", giftDialog.count);
                            map.put("to_user_id", cb2.targetUserId);
                            // MultiCallback with code 4 receives the listener's callback and the
                            // chosen bag entry.
                            Downloader.postAsync("user-bag-gift/gift-bag-send",map,new MultiCallback(4,cb2.callback, ei));
                            cb2.giftDialog.dismiss();
                        }
                    }
                } else {
                    int idx = -1;
                    for (int j = 0; j < giftDialog.normalGifts.size(); j++) {
                        if (((ValidityInfo)giftDialog.normalGifts.get(j)).expired) {
                            idx = j;
                            break;
                        }
                    }
                    if (idx == -1) {
                        m_2.E(giftDialog.getContext(), "请先选择礼物!");
                    } else {
                        GiftDialog.Listener cb = giftDialog.callback;
                        if (cb != null) {
                            ValidityInfo gift = (ValidityInfo) giftDialog.normalGifts.get(idx);
                            int cnt = giftDialog.count;
                            {
                                GiftSendListener cb2 = (GiftSendListener)cb;
                                androidx.appcompat.app.AppCompatActivity activity = cb2.activity;
                                String targetUserId = cb2.targetUserId;
                                String targetUserName = cb2.targetUserName;
                                GiftSender.GiftSendCallback sendCallback = cb2.callback;

                                    // label must be integer text, or parseInt throws. For example,
                                    // count 10 with label 66 gives a total of 660.
                                    int priceSum = cnt * Integer.parseInt(gift.label);
                                    double coinBalance = User.getInstance().coinBalance;
                                    double priceValue = priceSum;
                                    // 金币和钻石都不足时弹出充值框
                                    if (coinBalance < priceValue && User.getInstance().diamondBalance < priceValue) {
                                        // The recharge dialog opens only when both balances are
                                        // below the total. For example, 500 coins and 800 diamonds
                                        // against 660 go to the else branch because diamonds are
                                        // not below it.
                                        CoinEmptyDialog dialog = new CoinEmptyDialog();
                                        dialog.payListener = new ChoiceResultCallback(sendCallback,1);
                                        dialog.showNow(activity.getSupportFragmentManager(),"coin_empty");
                                        dialog.mode = 8;
                                        if (sendCallback != null) {
                                            // The send callback receives false, true and an empty
                                            // string, and no request is made on this path.
                                            sendCallback.onResult5(false, true, "");
                                        }
                                    } else {
                                        TreeMap req = androidx.activity.result.c_2.n("to_user_id", targetUserId);
                                        // gift_price is the same total, computed again the same
                                        // way.
                                        req.put("gift_price", cnt * Integer.parseInt(gift.label));
                                        Downloader.postAsync("gift/gift-remind-cost", req,new GiftRuleCallback(cnt,activity,sendCallback,gift,targetUserName,targetUserId));
                                    }
                                // Runs after either branch, so the gift dialog closes whether the
                                // recharge dialog opened or the request was posted.
                                cb2.giftDialog.dismiss();
                            }
                        }
                    }
                }
                break;
            default:
                giftDialog.setGiftCount(1314);
                break;
        }
    }
}
