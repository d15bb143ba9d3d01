/*
 * End-to-end Robolectric tests of the wallet features, each starting from a freshly signed-in
 * account. meTab seeds the account, runs the entrance and follows it to the home screen's me tab.
 * next, tap and click then move from screen to screen as a user would, and until waits after each
 * action that calls the server. The static me map is the account record signedIn returned. Tests
 * put fields and row lists into it before the app starts and read it afterwards to see what the
 * server recorded. PayTask.answer switches payments between the unpaid and paid results, and
 * paid() delivers the provider's notice that credits a paid order.
 */
package com.belneza.sunshine;

import static com.belneza.sunshine.HomeTest.until;
import static com.belneza.sunshine.StandIns.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.entrance.UserStandardFragment;
import app.chat3.ReferenceGate;
import com.alipay.sdk.app.PayTask;
import com.belneza.sunshine.user.wallet.RechargeActivity;
import com.belneza.sunshine.user.wallet.BillActivity;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import com.belneza.sunshine.user.profit.ProfitDetailActivity;
import app.account.AlipayInfoFragment;
import app.account.BankInfoFragment;
import app.account.ForgetPasswordFragment;
import app.account.PasswordFragment;
import app.dialog3.PasswordDialog;
import app.withdraw.RepayDialogFragment;
import app.account.RepayStateFragment;
import app.dialog2.GiftDialog;
import app.noble.NobleFragment;
import app.invite.dialog.InvitationCardDialog;
import app.withdraw.CoinInputDialog;
import androidx.fragment.app.FragmentActivity;
import com.belneza.sunshine.user.profit.ProfitActivity;
import com.belneza.sunshine.user.dalletra.DalletraActivity;
import ui.noble.AgreementDialog;
import ui.noble.NobleUpdateDialog;
import app.ui.binding.NobleUpdateBinding;
import com.belneza.sunshine.message.IMChatActivity;
import app.ui.binding.RepayDialogBinding;
import app.exchange.ProfitFragment;
import app.ui.binding.ProfitBinding;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import apiserver.ApiServer;
import app.call2.ChatSocketManager;
import com.belneza.sunshine.singleton.User;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The wallet's jobs, each from the app's start after login and the me tab's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Replaced by meTab or signedIn at the start of each test, so it only ever holds the current
     * test's account; rows() and the assertions read it.
     */
    static Map<String, Object> me;

    /** Signs a new account in (fields: extra key, value pairs) and opens the me tab. */
    static HomeTabsActivity meTab(boolean male, Object... fields) {
        // The extra fields are applied after the account exists but before the entrance starts, so
        // the app's first requests already see them.
        me = StandIns.signedIn(male ? "小明" : "小红", male);
        // Pairs are taken two at a time. A trailing odd element is ignored: ("a", 1, "b") sets
        // only a.
        for (int i = 0; i + 1 < fields.length; i += 2) me.put((String) fields[i], fields[i + 1]);
        // Every test starts with the unpaid answer, whatever an earlier test left in the static
        // field.
        PayTask.answer = "6001";
        // The double-tap gate's handler belongs to the looper of the test that made it.
        ReferenceGate.instance = null;
        SLEntranceActivity entrance = Robolectric.buildActivity(SLEntranceActivity.class).setup().get();
        // The entrance finds the stored token and starts the home activity; next waits for that
        // start and builds it.
        HomeTabsActivity home = (HomeTabsActivity) next(entrance);
        click(home.findViewById(R.id.user));
        // Returns only after the me tab's fragment exists, so callers can tap its rows at once.
        until(() -> ProfileTest.find(home, UserStandardFragment.class) != null);
        return home;
    }

    /** The activity that from starts next, created and shown. */
    static Activity next(Activity from) {
        // peek leaves the intent queued. The get below removes it, so the following next() waits
        // for a later start.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The target class is resolved from the intent's component name, and the activity is
            // built with that same intent so its extras reach it; setup() takes it through create,
            // start and resume.
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Flushes the main-thread work the new activity queued during setup.
            until(() -> true);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static View byText(View root, String text) {
        return ProfileTest.findText(root, text);
    }

    /** Lets the app's double-tap gate open, then clicks. */
    static void click(View view) {
        assertNotNull(view);
        // Advances the main looper's clock three seconds and runs whatever becomes due, which lets
        // the app's double-tap gate open again before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // performClick calls the listener directly, whether or not the view is laid out on screen.
        view.performClick();
        until(() -> true);
    }

    static void tap(Activity activity, String text) {
        View view = byText(activity.getWindow().getDecorView(), text);
        // The failure message lists every visible text on the screen, so a missing or changed
        // label shows up in the error.
        if (view == null) throw new AssertionError("no " + text + " in " + StandIns.texts(activity.getWindow().getDecorView()));
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        // A text match often lands on an inner label, so the loop above climbs to the nearest
        // ancestor with a click listener. If none has one, view ends as null and click fails its
        // assertNotNull.
        click(view);
    }

    static String texts(Activity a) {
        // Turned into a string so callers can use contains on the whole joined list of visible
        // texts.
        return String.valueOf(StandIns.texts(a.getWindow().getDecorView()));
    }

    /** The payment provider tells the server that the order was paid. */
    static void paid(Map<String, Object> order) {
        // Calls the server's pay/notify endpoint with the order's order_no, as the payment
        // provider would. The body is read fully so the request has finished before the test
        // checks balances.
        try (java.io.InputStream in = new java.net.URL(StandIns.server().baseUrl() + "pay/notify?out_trade_no=" + order.get("order_no")).openStream()) {
            in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The cast is unchecked because me holds plain Objects. computeIfAbsent stores an empty list
     * on first use, so a row added to the returned list stays in the account record.
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> rows(String key) {
        return (List<Map<String, Object>>) me.computeIfAbsent(key, k -> new ArrayList<>());
    }

    @Test
    public void rechargePaysThroughTheStandIn() {
        HomeTabsActivity home = meTab(true);
        tap(home, "充值");
        RechargeActivity recharge = (RechargeActivity) next(home);
        // The price options come from the server, so the option's text is waited for before
        // tapping it.
        until(() -> byText(recharge.getWindow().getDecorView(), "300+30") != null);
        tap(recharge, "300+30");
        // The separator in the button text is U+2000, not an ordinary space, so the literal must
        // keep the escape.
        assertEquals("立即支付\u2000得300+30", recharge.payText.getText().toString());
        // The Alipay button is chosen here; the later check of payType on a new RechargeActivity
        // depends on this choice.
        click(recharge.btnAli);
        // Unpaid (the Alipay stand-in's default answer): the order stays open, no coins, the app says so.
        tap(recharge, "立即支付\u2000得300+30");
        until(() -> "充值失败！停止交易！".equals(toast()));
        // One order row exists even though the payment answer was unpaid.
        assertEquals(1, rows("recharges").size());
        // getOrDefault covers an account that has no gold field at all.
        assertEquals(0, ((Number) me.getOrDefault("user_gold", 0)).intValue());
        // Paid: the app thanks, remembers Alipay; the provider's notice credits the coins and the first-recharge bonus.
        PayTask.answer = "9000";
        recharge.lastTime = 0;
        tap(recharge, "立即支付\u2000得300+30");
        until(() -> "恭喜您！充值成功！".equals(toast()));
        // Coins are credited only on the server's notice, not by the client's success toast: 300
        // plus the 30 bonus gives 330.
        paid(rows("recharges").get(0));
        assertEquals(330, ((Number) me.get("user_gold")).intValue());
        PayTask.answer = "6001";
        RechargeActivity again = (RechargeActivity) Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // A fresh RechargeActivity reads the remembered pay type. 2 is the value left by the
        // Alipay payment above.
        assertEquals(2, again.payType);
        // The balance on the new screen is loaded from the server, so it is waited for.
        until(() -> "330".equals(again.coinText.getText().toString()));
        click(again.payContract);
        // getNextStartedActivity also removes the web page's intent from the queue; its title
        // extra identifies the agreement page.
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals("充值协议", web.getStringExtra("title"));
    }

    /** A time of days ago in the server's format. */
    static String daysAgo(int days) {
        // Only the date moves back; the current time of day and local zone are kept. daysAgo(0) is
        // now.
        return java.time.LocalDateTime.now().minusDays(days).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void billFiltersByDaysAndMonth() {
        List<Object> orders = new ArrayList<>(), log = new ArrayList<>();
        // Ages 0, 5 and 40 days. Row i costs i + 1, so row 0 is today, row 1 is inside seven days,
        // and row 2 is outside both the week and, always, the current month.
        int[] ages = {0, 5, 40};
        for (int i = 0; i < 3; i++) {
            // Wrapped in HashMap so the rows are mutable; Map.of alone gives an immutable map.
            orders.add(new java.util.HashMap<>(Map.of("kind", "gold", "recharge_state", 2, "create_time", daysAgo(ages[i]), "cost_money", "" + (i + 1),
                    "add_gold", "10", "recharge_source", 1, "title", "充值单" + i)));
            log.add(new java.util.HashMap<>(Map.of("money_type", "user_gold", "wallet_source", "gift", "money_num", "-" + (i + 1), "wallet_num", "0",
                    "create_time", daysAgo(ages[i]), "wallet_desc", "消费单" + i, "to_user_id", "0")));
        }
        // Both lists are attached to the account before the app starts, so the bill screens load
        // them from the first request.
        HomeTabsActivity home = meTab(true, "recharges", orders, "wallet_log", log);
        tap(home, "充值");
        Activity recharge = next(home);
        tap(recharge, "账单");
        BillActivity bill = (BillActivity) next(recharge);
        // The two fragment views are kept apart, so each check looks only at its own tab's rows.
        View pay = bill.firstFragment.requireView(), cost = bill.secondFragment.requireView();
        // The default filter shows today's order and not the 5-day-old one.
        until(() -> shows(pay, "充值单0"));
        assertFalse(shows(pay, "充值单1"));
        // Seven days takes in the 5-day row but still not the 40-day one.
        click(bill.btnLast7Days);
        until(() -> shows(pay, "充值单1"));
        assertFalse(shows(pay, "充值单2"));
        click(bill.titleCost);
        // Cost rows are prefixed with a bracketed money-type label, which the expected text must
        // include.
        until(() -> shows(cost, "[金币]消费单1"));
        assertFalse(shows(cost, "[金币]消费单2"));
        // This month's bills: the 5-day-old one only if it falls in this month, never the 40-day-old one.
        click(bill.btnMonth);
        // The month picker is a dialog; confirming accepts the month it starts on.
        ProfileTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The month's answer is waited for until it is handled, or it could come after the next filter's.
        until(() -> apiserver.ApiServer.LOG.stream().anyMatch(line -> line.startsWith("GET user/wallet-mt") && line.contains("month="))
                && app.call2.ApiClient.client.dispatcher().runningCalls().stream().noneMatch(call -> call.request().url().encodedPath().endsWith("wallet-mt"))
                && (!shows(cost, "[金币]消费单1") || daysAgo(5).startsWith(daysAgo(0).substring(0, 8))));
        // daysAgo(0).substring(0, 8) is the "yyyy-MM-" prefix. The 5-day row is in this month only
        // when it shares that prefix, which is false during the first five days of a month. The
        // wait above checks three things: the month request was sent, no wallet-mt call is still
        // running on the app's client, and the shown rows already match this rule.
        assertEquals(daysAgo(5).startsWith(daysAgo(0).substring(0, 8)), shows(cost, "[金币]消费单1"));
        assertTrue(shows(cost, "[金币]消费单0") && !shows(cost, "[金币]消费单2"));
        // Three days drops the 5-day row again, which shows the month filter has been replaced.
        click(bill.btnLast3Days);
        until(() -> !shows(cost, "[金币]消费单1"));
        assertTrue(shows(cost, "[金币]消费单0"));
    }

    static boolean shows(View root, String text) {
        return byText(root, text) != null;
    }

    /** Whether text shows on the debt list page of a repay state (null: all) once it is made. */
    static boolean debtsShow(Activity repay, String state, String text) {
        // A debt page is null until the pager has made it, which counts as not showing.
        View page = debts(((FragmentActivity) repay).getSupportFragmentManager(), state);
        return page != null && shows(page, text);
    }

    static View debts(androidx.fragment.app.FragmentManager fm, String state) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            // Objects.equals lets a null state select the all-bills page. A matching fragment
            // without a view yet is skipped, and the search goes on.
            if (f instanceof RepayStateFragment && java.util.Objects.equals(((RepayStateFragment) f).repayState, state) && f.getView() != null) return f.getView();
            // Depth-first into child managers, because the pages sit inside the pager's fragments.
            View page = debts(f.getChildFragmentManager(), state);
            if (page != null) return page;
        }
        return null;
    }

    /** Whether text shows on the page in view (the pager lays the pages beside it out off screen). */
    static boolean onPage(View view, String text) {
        // getGlobalVisibleRect is false for a view laid out off screen, so the pages beside the
        // shown one are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return false;
        // contentEquals compares the characters, so styled text in a Spanned still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (onPage(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** From the me tab's wallet row to the withdraw account page of the first score option. */
    static ExchangeAccountActivity exchangeAccount(HomeTabsActivity home) {
        tap(home, "我的钱包");
        Activity profit = next(home);
        // The score button is reached through the profit fragment's binding, not by searching the
        // activity's views.
        click(((ProfitBinding) ProfileTest.find(profit, ProfitFragment.class).binding).balance.btnScore);
        Activity exchange = next(profit);
        // The first RecyclerView found depth-first is taken as the option list.
        RecyclerView list = (RecyclerView) find(exchange.getWindow().getDecorView(), RecyclerView.class);
        until(() -> list.getChildCount() > 0);
        // The first option row's own exchange button, not the row itself.
        click(list.getChildAt(0).findViewById(R.id.btn_exchange));
        return (ExchangeAccountActivity) next(exchange);
    }

    static <T extends androidx.fragment.app.Fragment> T shown(Activity activity, Class<T> type) {
        until(() -> ProfileTest.find(activity, type) != null);
        return ProfileTest.find(activity, type);
    }

    static void type(android.widget.EditText field, String text) {
        // Only setText, with no focus or key events, so only the field's text watchers react.
        field.setText(text);
    }

    @Test
    public void withdrawAccountPinAndWithdrawal() {
        // The seeded fields give 3000 points, a user_realname value and a phone, which the SMS
        // step later uses.
        HomeTabsActivity home = meTab(true, "user_score", 3000, "user_realname", "2", "user_phone", "13800000009");
        ExchangeAccountActivity account = exchangeAccount(home);
        // Waits for helper before tapping, since the later waits read account.helper.hasPassword.
        until(() -> account.helper != null);
        click(account.bankButton);
        BankInfoFragment bank = shown(account, BankInfoFragment.class);
        type(bank.nameInput, "张三");
        type(bank.idCardInput, "110101199001011234");
        type(bank.bankInput, "6222020000000000");
        type(bank.phoneInput, "13800000009");
        type(bank.addressInput, "工商银行");
        click(bank.confirmButton);
        // The bank row shows the card number once the server has saved the form.
        until(() -> "6222020000000000".contentEquals(account.bankStatusText.getText()));
        click(account.alipayButton);
        AlipayInfoFragment ali = shown(account, AlipayInfoFragment.class);
        type(ali.nameInput, "张三");
        type(ali.idCardInput, "110101199001011234");
        type(ali.aliInput, "zhangsan@example.com");
        type(ali.phoneInput, "13800000009");
        click(ali.confirmButton);
        until(() -> "zhangsan@example.com".contentEquals(account.alipayStatusText.getText()));
        // The bank account is chosen for the exchange after both accounts exist.
        click(account.bankButton);
        click(account.confirmButton);
        // No password exists yet, so confirming opens the PIN form instead of the password dialog.
        PasswordFragment pin = shown(account, PasswordFragment.class);
        type(pin.pinInput, "123456");
        click(pin.confirmButton);
        // The second entry must repeat the first.
        type(pin.pinInput, "654321");
        click(pin.confirmButton);
        // Checked right after the click with no wait, and the server record stays without a
        // password, so the mismatch is caught in the app itself.
        assertEquals("两次输入的密码不一致！", toast());
        assertNull(me.get("withdraw_password"));
        type(pin.pinInput, "123456");
        click(pin.confirmButton);
        // Both the server record and the page's hasPassword must show the password before the flow
        // goes on.
        until(() -> me.get("withdraw_password") != null && account.helper.hasPassword);
        // Forgotten: an SMS code lets a new PIN be set.
        click(account.confirmButton);
        // With a password set, confirming opens the password dialog under this tag.
        PasswordDialog dialog = (PasswordDialog) account.getSupportFragmentManager().findFragmentByTag("dialog_password");
        click(dialog.forgetButton);
        ForgetPasswordFragment forget = shown(account, ForgetPasswordFragment.class);
        type(forget.phoneInput, "13800000009");
        click(forget.sendCodeButton);
        // The code comes from LoginTest.smsCode for the same number the form sent to.
        type(forget.codeInput, LoginTest.smsCode("13800000009"));
        click(forget.confirmButton);
        PasswordFragment reset = shown(account, PasswordFragment.class);
        type(reset.pinInput, "111111");
        click(reset.confirmButton);
        type(reset.pinInput, "111111");
        click(reset.confirmButton);
        // Two matching entries of the new PIN replace the stored one on the server.
        until(() -> "111111".equals(me.get("withdraw_password")));
        click(account.confirmButton);
        PasswordDialog again = (PasswordDialog) account.getSupportFragmentManager().findFragmentByTag("dialog_password");
        type(again.inputField, "111111");
        click(again.confirmButton);
        // contains rather than toast(), since another toast may follow the success one.
        until(() -> StandIns.TOASTS.contains("兑换已提交，我们将尽快为您处理"));
        // The first option pays 1.00 and takes 100 points: 3000 - 100 = 2900.
        assertEquals("1.00", rows("withdraws").get(0).get("add_money"));
        assertEquals(2900, ((Number) me.get("user_score")).intValue());
    }

    /** Once the bank account and the password are loaded, exchanges to the bank with the password. */
    static void exchangesToTheBank(ExchangeAccountActivity account) {
        // The card number is the one both callers seed in their bank map.
        until(() -> "6222020000000001".contentEquals(account.bankStatusText.getText()) && account.helper.hasPassword);
        click(account.bankButton);
        click(account.confirmButton);
        PasswordDialog dialog = (PasswordDialog) account.getSupportFragmentManager().findFragmentByTag("dialog_password");
        type(dialog.inputField, "123456");
        click(dialog.confirmButton);
        until(() -> StandIns.TOASTS.contains("兑换已提交，我们将尽快为您处理"));
    }

    @Test
    public void earningsExchangeDebtAndHistory() {
        Map<String, Object> bank = new java.util.HashMap<>(Map.of("id", "bank-1", "account", "6222020000000001", "real_name", "李四",
                "id_card", "110101199001011234", "phone", "13800000008", "bank_name", "建设银行", "comment", ""));
        // Bank account and password are seeded, so the exchange needs no setup forms.
        HomeTabsActivity home = meTab(true, "user_score", 3000, "user_realname", "2", "bank", bank, "withdraw_password", "123456");
        ExchangeAccountActivity account = exchangeAccount(home);
        exchangesToTheBank(account);
        assertEquals(2900, ((Number) me.get("user_score")).intValue());
        // An open debt blocks the next exchange.
        rows("debts").add(new java.util.HashMap<>(Map.of("id", "d1", "debt_money", "5.00", "repay_state", "1", "remark", "通话欠款", "create_time", daysAgo(0))));
        // The debt row added just above reaches the server record before this wallet page loads
        // it, so the page sees the open debt.
        tap(home, "我的钱包");
        Activity profit = next(home);
        ProfitBinding overview = (ProfitBinding) ProfileTest.find(profit, ProfitFragment.class).binding;
        // Waits for the 5.00 debt shown as negative, together with the earlier exchange's 1.00 and
        // the 2900 points left.
        until(() -> "-5.00".contentEquals(overview.repayNum.getText())
                && StandIns.texts(overview.getRoot()).containsAll(List.of("1.00", "2900.00", "待还欠款")));
        click(overview.balance.btnScore);
        // The refusal is a dialog, and no activity is started.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您有欠款账单未处理，暂不能兑换"));
        assertNull(shadowOf(profit).getNextStartedActivity());
        // The earnings details and the withdraw history.
        click(overview.btnWithdrawList);
        ProfitDetailActivity detail = (ProfitDetailActivity) next(profit);
        // Earnings are the default tab; the withdraw list only fills after costTitle is tapped.
        until(() -> shows(detail.earnsDetailFragment.requireView(), "[积分]兑换提现"));
        click(detail.costTitle);
        until(() -> shows(detail.withdrawDetailFragment.requireView(), "+1.00元"));
        assertTrue(shows(detail.withdrawDetailFragment.requireView(), "待审核"));
    }

    @Test
    public void debtListsAndRepaying() {
        List<Object> debts = new ArrayList<>();
        // d1 is open with state "1" and d2 is repaid with state "3". Only d1 makes up the -5.00
        // total and the repay button.
        debts.add(new java.util.HashMap<>(Map.of("id", "d1", "debt_money", "5.00", "repay_state", "1", "remark", "通话欠款", "create_time", daysAgo(0))));
        debts.add(new java.util.HashMap<>(Map.of("id", "d2", "debt_money", "3.00", "repay_state", "3", "remark", "礼物欠款", "create_time", daysAgo(2))));
        HomeTabsActivity home = meTab(true, "user_score", 1000, "debts", debts);
        tap(home, "我的钱包");
        Activity profit = next(home);
        ProfitBinding overview = (ProfitBinding) ProfileTest.find(profit, ProfitFragment.class).binding;
        until(() -> "-5.00".contentEquals(overview.repayNum.getText()));
        click(overview.btnRepayLook);
        Activity repay = next(profit);
        View screen = repay.getWindow().getDecorView();
        // All bills, the open ones, the repaid ones.
        until(() -> debtsShow(repay, null, "-3.00") && debtsShow(repay, null, "去还款"));
        // The all-bills page has shown both debts; btn_no then selects the open page.
        click(repay.findViewById(R.id.btn_no));
        // The open page ("1") holds d1's repay button and not d2's amount.
        until(() -> debtsShow(repay, "1", "去还款") && !debtsShow(repay, "1", "-3.00"));
        click(repay.findViewById(R.id.btn_yes));
        // This page is made while the pager scrolls, and under Robolectric its list isn't laid
        // out again when the answer comes: its rows are read from the list's adapter.
        until(() -> {
            View page = debts(((FragmentActivity) repay).getSupportFragmentManager(), "3");
            // Rows are read from RepayListAdapter.datas; a page that does not exist yet counts as
            // no rows.
            List<app.entity.RepayItem> rows = page == null ? List.of() : ((app.ui.adapter.RepayListAdapter) ((RecyclerView) find(page, RecyclerView.class)).getAdapter()).datas;
            // Exactly one row, d2, with status "3" and amount 3.0.
            return rows.size() == 1 && "3".equals(rows.get(0).status) && rows.get(0).debtMoney == 3.0;
        });
        click(repay.findViewById(R.id.btn_no));
        // onPage limits the check to the page on screen, since pages beside it can still hold the
        // same button off screen.
        until(() -> onPage(screen, "去还款"));
        tap(repay, "去还款");
        // The repay dialog is shown by an inner fragment, so it is found through childDialog
        // rather than the activity's manager.
        RepayDialogFragment dialog = (RepayDialogFragment) childDialog(repay, "RepayDialogFragment");
        RepayDialogBinding form = (RepayDialogBinding) dialog.binding;
        // An amount of 4, below the 5.00 debt, leaves the repay button disabled; 5 enables it.
        form.scoreEditNum.setText("4");
        assertFalse(form.btnRepay.isEnabled());
        form.scoreEditNum.setText("5");
        click(form.btnRepay);
        until(() -> "还款成功".equals(toast()));
        assertEquals("3", rows("debts").get(0).get("repay_state"));
        // The score falls by the 5 entered: 1000 - 5 = 995.
        assertEquals(995, ((Number) me.get("user_score")).intValue());
        // With d1 repaid, the open list is empty and shows its empty text.
        until(() -> shows(screen, "暂无数据"));
        // The dialog has been removed after the successful repayment.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void couponsAndTheirUseRecords() {
        List<Object> coupons = new ArrayList<>(), used = new ArrayList<>();
        coupons.add(new java.util.HashMap<>(Map.of("id", "q1", "coupon_id", "im-words", "name", "文字券", "value", "1", "coupon_num", "3", "acton_type", "im-words", "expire_date", "2099-01-01")));
        // q2 has coupon_num 0, and the assertion below shows the app leaves it out of the list.
        coupons.add(new java.util.HashMap<>(Map.of("id", "q2", "coupon_id", "im-video", "name", "视频券", "value", "1", "coupon_num", "0", "acton_type", "im-video", "expire_date", "2099-01-01")));
        // The used record nests the coupon's name and the receiver's info as maps, which the app
        // joins into one row text.
        used.add(new java.util.HashMap<>(Map.of("id", "u1", "state", "已使用", "update_time", daysAgo(1), "coupon", Map.of("name", "语音券"), "to_user_info", Map.of("user_id", "1", "user_name", "小红"))));
        HomeTabsActivity home = meTab(true, "coupons", coupons, "coupon_used", used);
        tap(home, "我的卡券");
        Activity ticket = next(home);
        until(() -> shows(ticket.getWindow().getDecorView(), "有效期：2099-01-01"));
        assertTrue(StandIns.texts(ticket.getWindow().getDecorView()).containsAll(List.of("文字券", "可用于文字聊天，抵扣一条文字费用", "3")));
        assertFalse(shows(ticket.getWindow().getDecorView(), "视频券"));
        tap(ticket, "使用记录");
        Activity use = next(ticket);
        until(() -> shows(use.getWindow().getDecorView(), "语音券消耗-[小红]"));
        assertTrue(shows(use.getWindow().getDecorView(), "已使用"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void giftBagInChat() {
        // Signed in without meTab, because this test starts from the chat screen rather than the
        // me tab.
        me = StandIns.signedIn("小明", true);
        // One bag entry of gift 1 with a count of 2 and a far expiry; sending one should leave 1.
        me.put("gift_bag", new ArrayList<>(List.of(new java.util.HashMap<>(Map.of("id", "b1", "gift_id", "1", "gift_num", 2, "expire_time", "2099-01-01 23:59:59")))));
        Map<String, Object> hong = ChatTest.peer("小红");
        ChatTest.sendBefore(hong, me, "嗨");
        ReferenceGate.instance = null;
        try {
            IMChatActivity chat = ChatTest.chatFrom(ChatTest.start().fallbackFragment, "小红");
            // performClick directly, without click()'s three-second wait.
            chat.binding.endImage.performClick();
            until(() -> chat.getSupportFragmentManager().findFragmentByTag("gift") != null);
            GiftDialog gifts = (GiftDialog) chat.getSupportFragmentManager().findFragmentByTag("gift");
            // The pages are made when the bag's list comes (a new pager goes back to page 0).
            until(() -> gifts.viewPager.getAdapter() != null);
            // titleRight switches the dialog to the bag page, whose items are then waited for.
            click(gifts.titleRight);
            View bag = gifts.getDialog().getWindow().getDecorView();
            until(() -> byText(bag, "玫瑰x2") != null);
            // Past the app's one-second tap gate, as click() waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ChatTest.tapText(bag, "玫瑰x2");
            click(gifts.sendButton);
            // The server record's count falls from 2 to 1 after one gift is sent.
            until(() -> ((Number) rows("gift_bag").get(0).get("gift_num")).intValue() == 1);
            // A bag gift costs no coins; she earns her share of its price.
            assertEquals(0, ((Number) me.getOrDefault("user_gold", 0)).intValue());
            // The peer's record must show a score of 5 after the gift.
            assertEquals(5, ((Number) hong.get("user_score")).intValue());
        } finally {
            // Runs even when an assertion fails, so the chat started through ChatTest is closed
            // before later tests.
            new ChatTest().close();
        }
    }

    /** Opens the noble's pay dialog, picks Alipay and pays. */
    static void buyNoble(NobleFragment noble) {
        click(noble.confirmButton);
        // The pay-type dialog is a child of the noble fragment, found by its tag.
        AgreementDialog pay = (AgreementDialog) noble.getChildFragmentManager().findFragmentByTag("pay_type");
        click(pay.aliButton);
        click(pay.payButton);
    }

    @Test
    public void nobleTabsBuyUpgradeAndDowngrade() {
        HomeTabsActivity home = meTab(true);
        tap(home, "贵族特权");
        Activity page = next(home);
        View screen = page.getWindow().getDecorView();
        NobleFragment noble = ProfileTest.find(page, NobleFragment.class);
        until(() -> shows(screen, "立即开通") && shows(screen, "上线提醒")
                && StandIns.texts(screen).containsAll(List.of("骑士", "子爵", "伯爵", "贵族勋章", "签到双倍")));
        click(noble.viscountButton);
        // The viscount tier is index 1, and its monthly price is then shown.
        assertEquals(1, noble.selectedIndex);
        assertTrue(shows(screen, "196元/月"));
        // Unpaid: the order stays open and no noble is given.
        buyNoble(noble);
        until(() -> "开通失败！停止交易！".equals(toast()));
        // No user_vipid field means no noble, which getOrDefault turns into an empty string.
        assertEquals("", me.getOrDefault("user_vipid", ""));
        PayTask.answer = "9000";
        buyNoble(noble);
        until(() -> "恭喜您！开通成功！".equals(toast()));
        // The noble order is this account's first recharge row. Its notice sets user_vipid to "2",
        // the tier bought.
        paid(rows("recharges").get(0));
        assertEquals("2", me.get("user_vipid"));
        // A lower noble is refused; a higher one shows the upgrade terms first.
        click(noble.knightButton);
        click(noble.confirmButton);
        // The lower tier is refused in the app at once, so the toast is checked without waiting.
        assertEquals("您目前已经是子爵贵族身份，暂不能开通骑士贵族身份", toast());
        click(noble.countButton);
        click(noble.confirmButton);
        until(() -> noble.getChildFragmentManager().findFragmentByTag("NobleUpdateDialog") != null);
        // A higher tier opens the upgrade dialog first, which states the days left on the current
        // noble.
        NobleUpdateDialog upgrade = (NobleUpdateDialog) noble.getChildFragmentManager().findFragmentByTag("NobleUpdateDialog");
        assertTrue(shows(upgrade.getDialog().getWindow().getDecorView(), "您当前的子爵贵族剩余30天"));
        click(((NobleUpdateBinding) upgrade.binding).nobleUpdateBtn);
        AgreementDialog pay = (AgreementDialog) noble.getChildFragmentManager().findFragmentByTag("pay_type");
        assertTrue(shows(pay.getDialog().getWindow().getDecorView(), "立即升级（¥294）"));
        // The pay dialog opened from the upgrade carries the upgrade price and contractUrl "3".
        assertEquals("3", pay.contractUrl);
    }

    @Test
    public void nobleAndFollowedUserComingOnlineAreShown() {
        // The chat socket stays open for the process; the next sign-in needs it closed, as a logout does.
        ChatSocketManager chat = ChatSocketManager.getInstance();
        // cancel() only starts the close; the wait below holds until the manager has dropped its
        // socket.
        if (chat.socket != null) chat.socket.cancel();
        StandIns.waitFor(() -> chat.socket == null);
        HomeTabsActivity home = meTab(false);
        // Waits until the server has logged this user's socket, so later online events reach this
        // app.
        StandIns.waitFor(() -> ApiServer.LOG.contains("socket open for " + me.get("user_id")));
        // The banner slides through and is removed at once here, so its texts are taken as it comes.
        List<String> banners = new ArrayList<>();
        ((ViewGroup) home.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Texts are collected as each child is added, because the banner is gone again
                // before any later check could read it.
                banners.addAll(StandIns.texts(child));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // A 子爵 whom this user follows comes online on another phone.
        Map<String, Object> noble = HomeTest.seed("阿豪", true);
        // user_vipid "2" is the tier the banner names, and fan_ids lists this user as a follower.
        noble.put("user_vipid", "2");
        noble.put("fan_ids", new ArrayList<>(List.of(me.get("user_id"))));
        // A second client connects with the noble's token to the app's own websocket host, and the
        // server treats that as the noble coming online.
        WebSocket phone = new OkHttpClient().newWebSocket(new Request.Builder().url(User.getInstance().websocketHost)
                .header("token", StandIns.server().store.newToken(noble.get("user_id"))).build(), new WebSocketListener() {});
        StandIns.waitFor(() -> banners.contains("尊敬的子爵“阿豪”上线了！"));
        // The followed user's notice comes after the banner's time.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The latest popup on the application is taken as the follow notice.
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notice.isShowing() && shows(notice.getContentView(), "阿豪上线了"));
        // Close code 1000 is the normal closure, ending the extra connection.
        phone.close(1000, null);
    }

    /** Two invitees of the signed-in user; the first brought 30.50 of invitation income. */
    static void invitees() {
        Map<String, Object> a = HomeTest.seed("阿花", false), b = HomeTest.seed("阿草", false);
        // Both seeded users name this account as inviter. Only the first gets an income log row of
        // +30.5 in user_coin.
        a.put("invite_user_id", me.get("user_id"));
        b.put("invite_user_id", me.get("user_id"));
        rows("wallet_log").add(new java.util.HashMap<>(Map.of("money_type", "user_coin", "wallet_source", "invite", "money_num", "+30.5",
                "wallet_num", "30.5", "create_time", daysAgo(0), "wallet_desc", "好友充值分成", "to_user_id", a.get("user_id"))));
    }

    @Test
    public void invitePageCardShareListsAndRank() {
        // user_coin matches the 30.5 income that invitees() logs.
        HomeTabsActivity home = meTab(true, "user_coin", 30.5);
        invitees();
        tap(home, "邀请好友");
        Activity invite = next(home);
        View screen = invite.getWindow().getDecorView();
        // Two invitees: level 0 of 5; the earning list keeps the one who brought income.
        until(() -> shows(screen, "+30.50") && StandIns.texts(screen).containsAll(List.of("2/5", "阿花", "我的邀请码：" + me.get("user_code"))));
        // The earning list leaves out the invitee without income.
        assertFalse(shows(screen, "阿草"));
        tap(invite, "收益排行");
        // The rank tab shows the income as 30.
        until(() -> shows(screen, "30"));
        // The QR card: without QQ the share is refused, the card picture is saved for WeChat.
        tap(invite, "立即邀请");
        InvitationCardDialog card = (InvitationCardDialog) ((FragmentActivity) invite).getSupportFragmentManager().findFragmentByTag("invitation_action");
        // The QR image is already set when the card dialog opens.
        assertNotNull(card.qrImage.getDrawable());
        click(card.qqButton);
        // The qqButton share is refused at once with a toast, checked without waiting.
        assertEquals("请先安装QQ应用！", toast());
        // The card picture was written to imagePath and is not empty.
        assertTrue(new java.io.File(card.imagePath).length() > 0);
        click(card.wechatButton);
        // The wechatButton share closes the dialog.
        assertFalse(card.isAdded());
    }

    /** Also the exchange of an amount of the user's choice (job 3). */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void invitationEarningsAndCustomWithdrawal() {
        Map<String, Object> bank = new java.util.HashMap<>(Map.of("id", "bank-1", "account", "6222020000000001", "real_name", "李四",
                "id_card", "110101199001011234", "phone", "13800000008", "bank_name", "建设银行", "comment", ""));
        HomeTabsActivity home = meTab(true, "user_coin", 30.5, "user_realname", "2", "bank", bank, "withdraw_password", "123456");
        invitees();
        tap(home, "邀请好友");
        Activity invite = next(home);
        tap(invite, "我的收益");
        Activity earn = next(invite);
        until(() -> shows(earn.getWindow().getDecorView(), "阿花") && shows(earn.getWindow().getDecorView(), "阿草")
                && StandIns.texts(earn.getWindow().getDecorView()).containsAll(List.of("30.50", "累计邀请2人", "今日邀请2人")));
        tap(earn, "去提现");
        ProfitActivity profit = (ProfitActivity) next(earn);
        // Three option rows; the third is the free-amount one, with the texts below.
        until(() -> profit.recyclerView.getChildCount() == 3);
        assertEquals(List.of("指定积分", "任意", "兑换"), StandIns.texts(profit.recyclerView.getChildAt(2)));
        click(profit.recyclerView.getChildAt(2).findViewById(R.id.btn_exchange));
        CoinInputDialog input = (CoinInputDialog) profit.getSupportFragmentManager().findFragmentByTag("withdraw_num");
        input.amountInput.setText("40");
        // Each amount asks for its price; an answer that came after the dialog closed would crash.
        until(() -> "约40.00元".contentEquals(input.titleText.getText()));
        click(input.confirmButton);
        // 40 is more than the 30.5 available, so it is refused before any account page opens.
        assertEquals("可兑换积分不足！", toast());
        input.amountInput.setText("20");
        // The quoted price follows the amount one to one: 40 gave 40.00, so 20 gives 20.00.
        until(() -> "约20.00元".contentEquals(input.titleText.getText()));
        click(input.confirmButton);
        ExchangeAccountActivity account = (ExchangeAccountActivity) next(profit);
        exchangesToTheBank(account);
        assertEquals("20.00", rows("withdraws").get(0).get("add_money"));
        // 30.5 - 20 = 10.5 coins left, compared within 0.001.
        assertEquals(10.5, ((Number) me.get("user_coin")).doubleValue(), 0.001);
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void taskCentreClaimsAndFinishesTasks() {
        HomeTabsActivity home = meTab(true);
        // Granted before the centre opens, so the notification task counts as done when it is
        // tapped.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        tap(home, "福利中心");
        DalletraActivity centre = (DalletraActivity) next(home);
        until(() -> texts(centre).contains("待领取"));
        tap(centre, "待领取");
        until(() -> texts(centre).contains("已领取"));
        // The claimed reward brings gold to 50. The sign-in below adds 10, giving the 60 checked
        // after it.
        assertEquals(50, ((Number) me.get("user_gold")).intValue());
        // The first task to do is the notification one, allowed above: finishing it is reported.
        tap(centre, "去完成");
        until(() -> String.valueOf(me.get("task_done")).contains("message") && texts(centre).contains("待领取"));
        // The seven-day sign-in: today's day is the one that can be tapped.
        RecyclerView days = centre.findViewById(R.id.recycler_check);
        // The first day cell is the one tapped for a new account, and it raises signin_days to 1.
        click(days.getChildAt(0).findViewById(R.id.view_click));
        until(() -> Integer.valueOf(1).equals(me.get("signin_days")));
        assertEquals(60, ((Number) me.get("user_gold")).intValue());
    }

    /** A dialog fragment shown by one of the screen's inner fragments. */
    static androidx.fragment.app.Fragment childDialog(Activity activity, String tag) {
        until(() -> true);
        // Searches two levels down: the activity's fragments, their child fragments, and the tag
        // inside those children's own managers. The first match is returned.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c.getChildFragmentManager().findFragmentByTag(tag) != null) return c.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        throw new AssertionError("no " + tag);
    }

    static View find(View root, Class<?> type) {
        // Depth-first, and the root itself counts, so find(view, View.class) returns view.
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }
}
