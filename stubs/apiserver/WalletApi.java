// Stand-in for the app's HTTP API server (not served): the wallet's paths: recharge and bills, earnings and withdrawal, debts, coupons and the gift bag, invitations, noble purchases, tasks.
package apiserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Balances live in the account under the API's names: "user_gold" (coins), "user_bindgold",
 * "user_score", "user_jewel", "user_cryst" (earnings) and "user_coin" (invitation income, in
 * yuan). They move only by what the server records:
 * <ul>
 * <li>A recharge or noble purchase is an order in "recharges", state 1 (awaiting payment) until
 * the payment provider notifies pay/notify {out_trade_no}; only then are the coins added (with the
 * first-recharge bonus and the inviter's share) or the noble given. An unpaid order adds nothing.
 * <li>Every balance change made here is a row of "wallet_log" (user/wallet-mt); withdrawals are
 * "withdraws", debts "debts", coupons "coupons" / "coupon_used", bag gifts "gift_bag".
 * </ul>
 * Other areas may record their own balance changes with {@link #log}, add debts with
 * {@link #addDebt} and spend coupons with {@link #useCoupon}.
 */
final class WalletApi {
    /** id, need_money (yuan), add_gold. */
    static final Object[][] RECHARGE = {{"1", 6, 60}, {"2", 30, 300}, {"3", 68, 680}, {"4", 128, 1280}, {"5", 328, 3280}, {"6", 648, 6480}};
    static final int FIRST_BONUS_PERCENT = 10;
    /** Withdraw options: id, money type, points needed, yuan given, once only. */
    static final Object[][] WITHDRAW = {
            {"s1", "user_score", 100, "1.00", true}, {"s2", "user_score", 1000, "10.00", false}, {"s3", "user_score", 5000, "50.00", false},
            {"j1", "user_jewel", 1000, "10.00", false}, {"j2", "user_jewel", 5000, "50.00", false},
            {"c1", "user_cryst", 1000, "10.00", false}, {"c2", "user_cryst", 5000, "50.00", false},
            {"i1", "user_coin", 10, "10.00", false}, {"i2", "user_coin", 50, "50.00", false}};
    /** The invitation income option with an amount of the user's choice. */
    static final String COIN_WITHDRAW_ID = "i0";
    static final int COIN_WITHDRAW_MIN = 10;
    /** Invitees needed per invite level, and the level's share of their recharges and earnings. */
    static final int[] INVITE_LEVELS = {0, 5, 20, 50};
    static final int[] PAY_RATIO = {10, 12, 15, 20};
    static final int[] INCOME_RATIO = {5, 6, 8, 10};
    static final int NOBLE_DAYS = 30;
    /** id, code, title, content, scheme, daily, reward id, reward value, reward name. */
    static final Object[][] TASKS = {
            {"1", "basic", "完善资料", "填写昵称、头像和生日", "BasicInfo", false, "user_gold", 50, "金币"},
            {"2", "message", "开启消息通知", "不错过任何一条消息", "Notification", false, "im-words", 3, "文字券"},
            {"3", "location", "开启定位", "发现附近的人", "Location", false, "user_gold", 30, "金币"},
            {"4", "moment", "发布一条动态", "今天发布一条动态", "AddDynamics", true, "user_score", 20, "积分"},
            {"5", "home", "逛一逛首页", "看看谁在线", "Home", true, "gift", 1, "玫瑰"}};
    /** Coupon kinds: acton_type, name, value. */
    static final String[][] COUPONS = {{"im-words", "文字券", "1"}, {"im-audio", "语音券", "1"}, {"im-video", "视频券", "1"}};

    final ApiServer server;
    int lastId = 1000;

    WalletApi(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        WalletApi api = new WalletApi(server);
        server.on("user-recharge/recharge-list", api::rechargeList);
        server.on("user-recharge/start-recharge", call -> api.startOrder(call, false));
        server.on("vip/buy-vip", call -> api.startOrder(call, true));
        server.on("pay/notify", api::payNotify);
        server.on("user-recharge/recharge-log", api::rechargeLog);
        server.on("user/user-finance", api::finance);
        server.on("user/wallet-mt", api::walletLog);
        server.on("user-withdraw/withdraw-list", api::withdrawList);
        server.on("user-withdraw/coin-changermb", call -> {
            call.user();
            double coins = parse(call.param("coin_num"));
            return ApiServer.map("rmb_num", money(coins));
        });
        server.on("user-withdraw/start-withdraw", api::startWithdraw);
        server.on("user-withdraw/withdraw-log", api::withdrawLog);
        server.on("user-bank/my-bank", call -> api.saved(call, "bank"));
        server.on("user-bank/my-alipay", call -> api.saved(call, "alipay"));
        server.on("user-bank/get-password", call -> {
            Map<String, Object> me = call.user();
            synchronized (server.store) {
                return ApiServer.map("password", HomeApi.str(me, "withdraw_password").isEmpty() ? "" : "******",
                        "user_phone", HomeApi.str(me, "user_phone"));
            }
        });
        server.on("user-bank/set-bank", call -> api.setAccount(call, "bank", "account", "real_name", "id_card", "phone", "bank_name", "comment"));
        server.on("user-bank/set-alipay", call -> api.setAccount(call, "alipay", "account", "real_name", "id_card", "phone"));
        server.on("user-bank/set-password", api::setPassword);
        server.on("user/debt-bill-list", api::debtList);
        server.on("user/debt-bill-repay", api::repay);
        server.on("user-bag-coupon/coupon-bag-list", api::couponList);
        server.on("user-bag-coupon/coupon-used-list", api::couponUsedList);
        server.on("user-bag-gift/gift-bag-list", api::giftBagList);
        server.on("user-bag-gift/gift-bag-send", api::giftBagSend);
        server.on("user-invite/index", api::inviteIndex);
        server.on("user-invite/info", api::inviteInfo);
        server.on("user-invite/list", api::inviteList);
        server.on("user-invite/income-rank", api::incomeRank);
        server.on("user-invite/invite-others", api::inviteOthers);
        server.on("vip/vip-rights-list", api::rightsList);
        server.on("vip/vip-updata-data", api::upgradeData);
        server.on("vip/get-vip-awards", api::vipAwards);
        server.on("vip/vip-awards-list", api::vipAwardsList);
        server.on("user-task/task-list", api::taskList);
        server.on("user-task/task-finish", api::taskFinish);
        server.on("user-task/task-reward", api::taskReward);
    }

    // ---- helpers (call with the store locked) ----

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> rows(Map<String, Object> account, String key) {
        return (List<Map<String, Object>>) account.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>());
    }

    static double num(Map<String, ?> map, String key) {
        return parse(map.get(key));
    }

    static double parse(Object value) {
        try {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** Whole coin and point balances stay integers; the invitation income keeps its cents. */
    static Object amount(String moneyType, double value) {
        return "user_coin".equals(moneyType) ? (Object) (Math.round(value * 100) / 100.0) : (Object) (int) Math.round(value);
    }

    String nextId() {
        return String.valueOf(++lastId);
    }

    /**
     * Changes a balance by delta and records it in the account's wallet log.
     */
    static void log(Map<String, Object> account, String moneyType, double delta, String source, String desc, Map<String, Object> other) {
        double balance = num(account, moneyType) + delta;
        account.put(moneyType, amount(moneyType, balance));
        Map<String, Object> row = ApiServer.map("money_type", moneyType, "wallet_source", source,
                "money_num", (delta >= 0 ? "+" : "") + amount(moneyType, delta), "wallet_num", String.valueOf(amount(moneyType, balance)),
                "create_time", Store.now(), "wallet_desc", desc, "to_user_id", other == null ? "0" : HomeApi.str(other, "user_id"));
        if (other != null) {
            row.put("to_user_info", ApiServer.map("user_id", HomeApi.str(other, "user_id"), "user_name", HomeApi.str(other, "user_name"),
                    "user_avatar", HomeApi.str(other, "user_avatar")));
        }
        rows(account, "wallet_log").add(0, row);
    }

    /** A debt bill of the account, open ("repay_state" 1) until repaid. */
    static Map<String, Object> addDebt(ApiServer server, Map<String, Object> account, double money, String remark) {
        synchronized (server.store) {
            Map<String, Object> bill = ApiServer.map("id", "d" + System.nanoTime(), "debt_money", money(money), "repay_state", "1",
                    "remark", remark, "create_time", Store.now());
            rows(account, "debts").add(0, bill);
            return bill;
        }
    }

    /** Spends one coupon of the kind on a chat with to; false when the account has none. */
    static boolean useCoupon(ApiServer server, Map<String, Object> account, String actonType, Map<String, Object> to) {
        synchronized (server.store) {
            for (Map<String, Object> coupon : rows(account, "coupons")) {
                if (actonType.equals(coupon.get("acton_type")) && num(coupon, "coupon_num") > 0) {
                    coupon.put("coupon_num", String.valueOf((int) num(coupon, "coupon_num") - 1));
                    rows(account, "coupon_used").add(0, ApiServer.map("id", "u" + System.nanoTime(), "state", "已使用",
                            "update_time", Store.now(), "coupon", ApiServer.map("name", coupon.get("name")),
                            "to_user_info", ApiServer.map("user_id", HomeApi.str(to, "user_id"), "user_name", HomeApi.str(to, "user_name"))));
                    return true;
                }
            }
            return false;
        }
    }

    /** Rows of the page: page from 1, size rows each. */
    static <T> List<T> page(List<T> rows, ApiServer.Call call, String sizeName) {
        int size = Math.max(1, call.optInt(sizeName, 20));
        int from = (Math.max(1, call.optInt("page", 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /**
     * The bill filters: "month" (a date of the month, "2026-3" or "2026-3-5") or "daylen" (the last
     * days); rows are matched by their time field.
     */
    static boolean inPeriod(ApiServer.Call call, String time) {
        LocalDate day;
        try {
            day = LocalDate.parse(time.substring(0, 10));
        } catch (Exception e) {
            return false;
        }
        String month = call.opt("month", null);
        if (month != null) {
            String[] parts = month.split("-");
            return parts.length >= 2 && day.getYear() == (int) parse(parts[0]) && day.getMonthValue() == (int) parse(parts[1]);
        }
        int days = call.optInt("daylen", 0);
        return days <= 0 || !day.isBefore(LocalDate.now().minusDays(days - 1));
    }

    Map<String, Object> account(String userId) {
        Map<String, Object> account = server.store.accounts.get(userId);
        if (account == null) throw new ApiServer.Refusal("用户不存在");
        return account;
    }

    // ---- recharge and noble orders ----

    Object rechargeList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            boolean first = rows(me, "recharges").stream().noneMatch(o -> "gold".equals(o.get("kind")) && "2".equals(String.valueOf(o.get("recharge_state"))));
            List<Object> options = new ArrayList<>();
            for (Object[] option : RECHARGE) {
                int gold = (Integer) option[2];
                options.add(ApiServer.map("id", option[0], "need_money", String.valueOf(option[1]), "add_gold", String.valueOf(gold),
                        "first_add_gold", first ? String.valueOf(gold * FIRST_BONUS_PERCENT / 100) : "0", "first_add_gold_config", "",
                        "rebate_add_gold", "0", "rebate_add_gold_config", "", "vip_add_gold", "0", "vip_add_gold_config", ""));
            }
            return options;
        }
    }

    /**
     * A new unpaid order and what the app pays it with: type 1 WeChat (user_recharge_type 2, a
     * PayReq), 2 Alipay (4, an order string); setting "recharge_cashier" sends both through the
     * Sand cashier (10, a cashier page).
     */
    Object startOrder(ApiServer.Call call, boolean noble) {
        Map<String, Object> me = call.user();
        int type = call.optInt("type", 0);
        if (type != 1 && type != 2) throw new ApiServer.Refusal("请选择支付方式");
        synchronized (server.store) {
            Map<String, Object> order;
            String orderNo = "R" + System.currentTimeMillis() + nextId();
            if (noble) {
                String vipId = call.param("vip_id");
                String name = nobleName(vipId);
                int level = (int) parse(vipId), current = (int) parse(HomeApi.str(me, "user_vipid"));
                if (level < current) throw new ApiServer.Refusal(String.format("您目前已经是%s贵族身份，暂不能开通%s贵族身份", nobleName(String.valueOf(current)), name));
                order = ApiServer.map("kind", "vip", "vip_id", vipId, "cost_money", String.valueOf(level * 98), "add_gold", "0",
                        "title", "开通" + name + "贵族", "recharge_source", 2);
            } else {
                Object[] option = null;
                for (Object[] o : RECHARGE) if (o[0].equals(call.param("id"))) option = o;
                if (option == null) throw new ApiServer.Refusal("充值档位不存在");
                order = ApiServer.map("kind", "gold", "cost_money", String.valueOf(option[1]), "add_gold", String.valueOf(option[2]),
                        "title", "充值" + option[2] + "金币", "recharge_source", 1);
            }
            order.put("order_no", orderNo);
            order.put("user_id", me.get("user_id"));
            order.put("pay_type", type);
            order.put("path_from", call.opt("path_from", ""));
            order.put("recharge_state", 1);
            order.put("create_time", Store.now());
            rows(me, "recharges").add(0, order);
            boolean cashier = Boolean.TRUE.equals(server.store.settings.get("recharge_cashier"));
            if (cashier) {
                return ApiServer.map("model", ApiServer.map("user_recharge_type", 10, "order_no", orderNo),
                        "config", ApiServer.map("cashierUrl", server.baseUrl() + "pay/cashier?out_trade_no=" + orderNo));
            }
            if (type == 1) {
                // The WeChat fields are imitations: the app id is placeholder text, the prepayid
                // is made from the order number rather than issued by WeChat Pay, and the sign is
                // only the hex hash code of the order number, while WeChat Pay expects a signature
                // computed over the request fields with the merchant key.
                return ApiServer.map("model", ApiServer.map("user_recharge_type", 2, "order_no", orderNo),
                        "config", ApiServer.map("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + orderNo,
                                "package", "Sign=WXPay", "noncestr", Long.toHexString(System.nanoTime()),
                                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString(orderNo.hashCode())));
            }
            // The Alipay order string is only a shape: it has a fixed app_id and no sign or
            // sign_type, which a real Alipay app-pay order string carries.
            return ApiServer.map("model", ApiServer.map("user_recharge_type", 4, "order_no", orderNo),
                    "config", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                            + "&total_amount=" + order.get("cost_money"));
        }
    }

    /**
     * The payment provider's notice that an order was paid (what WeChat, Alipay or Sand send the
     * server; a test's own call). The order is credited once.
     */
    Object payNotify(ApiServer.Call call) {
        String orderNo = call.param("out_trade_no");
        synchronized (server.store) {
            for (Map<String, Object> account : server.store.accounts.values()) {
                for (Map<String, Object> order : rows(account, "recharges")) {
                    if (!orderNo.equals(order.get("order_no"))) continue;
                    if ((int) num(order, "recharge_state") != 1) return new ApiServer.Raw("success");
                    order.put("recharge_state", 2);
                    if ("vip".equals(order.get("kind"))) {
                        giveNoble(account, HomeApi.str(order, "vip_id"));
                    } else {
                        boolean first = rows(account, "recharges").stream().noneMatch(o -> o != order && "gold".equals(o.get("kind"))
                                && (int) num(o, "recharge_state") == 2);
                        double gold = num(order, "add_gold");
                        log(account, "user_gold", gold + (first ? (int) gold * FIRST_BONUS_PERCENT / 100 : 0), "recharge", HomeApi.str(order, "title"), null);
                    }
                    shareWithInviter(account, num(order, "cost_money"));
                    return new ApiServer.Raw("success");
                }
            }
        }
        throw new ApiServer.Refusal("订单不存在");
    }

    /** The inviter earns its level's share of what an invitee pays. */
    void shareWithInviter(Map<String, Object> account, double paid) {
        Map<String, Object> inviter = server.store.accounts.get(HomeApi.str(account, "invite_user_id"));
        if (inviter == null) return;
        double share = Math.round(paid * PAY_RATIO[inviteLevel(inviter)]) / 100.0;
        log(inviter, "user_coin", share, "invite", "好友充值分成", account);
    }

    Object rechargeLog(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> order : rows(me, "recharges")) {
                if (!inPeriod(call, HomeApi.str(order, "create_time"))) continue;
                rows.add(ApiServer.map("recharge_state", order.get("recharge_state"), "create_time", order.get("create_time"),
                        "cost_money", order.get("cost_money"), "add_gold", order.get("add_gold"),
                        "recharge_source", order.get("recharge_source"), "title", order.get("title")));
            }
            return page(rows, call, "size");
        }
    }

    Object finance(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            double withdrawn = 0;
            for (Map<String, Object> w : rows(me, "withdraws")) if ((int) num(w, "withdraw_state") != 3) withdrawn += num(w, "add_money");
            double debt = 0;
            for (Map<String, Object> bill : rows(me, "debts")) if ("1".equals(bill.get("repay_state"))) debt += num(bill, "debt_money");
            return ApiServer.map("user_gold", num(me, "user_gold"), "user_bindgold", num(me, "user_bindgold"),
                    "user_score", num(me, "user_score"), "user_jewel", num(me, "user_jewel"), "user_cryst", num(me, "user_cryst"),
                    "user_coin", num(me, "user_coin"), "user_money", Double.parseDouble(money(withdrawn)), "user_debt", Double.parseDouble(money(debt)));
        }
    }

    /**
     * money_mode 1: coin changes; 2: earnings (score, diamond, crystal); 3: invitation income.
     */
    Object walletLog(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        int mode = call.optInt("money_mode", 1);
        synchronized (server.store) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> row : rows(me, "wallet_log")) {
                String type = HomeApi.str(row, "money_type");
                int rowMode = type.equals("user_coin") ? 3 : type.equals("user_gold") || type.equals("user_bindgold") ? 1 : 2;
                if (rowMode == mode && inPeriod(call, HomeApi.str(row, "create_time"))) rows.add(row);
            }
            return ApiServer.map("list", page(rows, call, "size"));
        }
    }

    // ---- earnings and withdrawal ----

    Object withdrawList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String moneyType = call.opt("money_type", "user_score");
        synchronized (server.store) {
            List<Object> list = new ArrayList<>();
            for (Object[] option : WITHDRAW) {
                if (!option[1].equals(moneyType)) continue;
                boolean once = (Boolean) option[4];
                boolean used = once && rows(me, "withdraws").stream().anyMatch(w -> option[0].equals(w.get("option_id")));
                list.add(ApiServer.map("id", option[0], "need_score", String.valueOf(option[2]), "add_money", option[3],
                        "withdraw_once", once ? "2" : "1", "withdraw_small", "1", "state", used ? "2" : "1"));
            }
            Map<String, Object> reply = ApiServer.map("list", list,
                    "rule", "1. 兑换申请提交后将在1-3个工作日内审核到账；\n2. 有未还欠款时暂不能兑换；\n3. 标有“限兑一次”的档位每人仅可兑换一次。");
            if ("user_coin".equals(moneyType)) reply.put("coin_withdraw_id", COIN_WITHDRAW_ID);
            return reply;
        }
    }

    /**
     * {success, message}: the checks a withdrawal needs (account bound, PIN, no open debt, balance,
     * once-only options) answer with success false and why.
     */
    Object startWithdraw(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String id = call.param("id");
        int type = call.optInt("type", 0);
        String password = call.param("password");
        synchronized (server.store) {
            String moneyType;
            double cost, money;
            Object[] option = null;
            for (Object[] o : WITHDRAW) if (o[0].equals(id)) option = o;
            if (COIN_WITHDRAW_ID.equals(id)) {
                moneyType = "user_coin";
                cost = parse(call.param("coin_num"));
                money = cost;
                if (cost < COIN_WITHDRAW_MIN) return refused("最低兑换" + COIN_WITHDRAW_MIN + "元");
            } else if (option != null) {
                moneyType = (String) option[1];
                cost = (Integer) option[2];
                money = parse(option[3]);
                Object[] chosen = option;
                if ((Boolean) option[4] && rows(me, "withdraws").stream().anyMatch(w -> chosen[0].equals(w.get("option_id")))) {
                    return refused("该档位仅可兑换一次");
                }
            } else {
                return refused("兑换档位不存在");
            }
            Object to = type == 1 ? me.get("bank") : type == 2 ? me.get("alipay") : null;
            if (!(to instanceof Map)) return refused(type == 1 ? "请先完善银行卡信息" : "请先完善支付宝信息");
            String pin = HomeApi.str(me, "withdraw_password");
            if (pin.isEmpty()) return refused("请先设置兑换密码");
            if (!pin.equals(password)) return refused("兑换密码错误");
            for (Map<String, Object> bill : rows(me, "debts")) {
                if ("1".equals(bill.get("repay_state"))) return refused("您有欠款账单未处理，暂不能兑换");
            }
            if (num(me, moneyType) < cost) return refused("余额不足");
            log(me, moneyType, -cost, "withdraw", "兑换提现", null);
            rows(me, "withdraws").add(0, ApiServer.map("id", nextId(), "option_id", id, "withdraw_state", 1, "create_time", Store.now(),
                    "cost_score", String.valueOf(amount(moneyType, cost)), "add_money", money(money), "withdraw_type", type,
                    "comment", "", "money_type", moneyType));
            return ApiServer.map("success", true, "message", "");
        }
    }

    static Map<String, Object> refused(String message) {
        return ApiServer.map("success", false, "message", message);
    }

    /** type 2: the invitation income's withdrawals; 1: the others. */
    Object withdrawLog(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        boolean coin = call.optInt("type", 1) == 2;
        synchronized (server.store) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> w : rows(me, "withdraws")) {
                if (coin == "user_coin".equals(w.get("money_type")) && inPeriod(call, HomeApi.str(w, "create_time"))) rows.add(w);
            }
            return page(rows, call, "size");
        }
    }

    Object saved(ApiServer.Call call, String key) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            Object saved = me.get(key);
            return saved instanceof Map ? saved : "";
        }
    }

    /** The first four fields (account, name, ID card, phone) are required, the rest optional. */
    Object setAccount(ApiServer.Call call, String key, String... fields) {
        Map<String, Object> me = call.user();
        Map<String, Object> saved = ApiServer.map("id", key + "-" + call.user().get("user_id"));
        for (int i = 0; i < fields.length; i++) saved.put(fields[i], i < 4 ? call.param(fields[i]) : call.opt(fields[i], ""));
        if (!call.param("id_card").matches("\\d{17}[\\dXx]")) throw new ApiServer.Refusal("身份证号格式不正确");
        synchronized (server.store) {
            me.put(key, saved);
        }
        return true;
    }

    Object setPassword(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String password = call.param("password");
        if (!password.matches("\\d{6}")) throw new ApiServer.Refusal("请输入6位数字密码");
        if (!password.equals(call.param("repassword"))) throw new ApiServer.Refusal("两次输入的密码不一致！");
        synchronized (server.store) {
            me.put("withdraw_password", password);
        }
        return true;
    }

    // ---- debts ----

    Object debtList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String state = call.opt("repay_state", null);
        synchronized (server.store) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> bill : rows(me, "debts")) if (state == null || state.equals(bill.get("repay_state"))) rows.add(bill);
            return page(rows, call, "page_size");
        }
    }

    /** The five amounts must each be covered by their balance and add up to the bill. */
    Object repay(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String[] types = {"user_score", "user_jewel", "user_cryst", "user_coin", "user_gold"};
        synchronized (server.store) {
            Map<String, Object> bill = null;
            for (Map<String, Object> b : rows(me, "debts")) if (b.get("id").equals(call.param("id"))) bill = b;
            if (bill == null) throw new ApiServer.Refusal("账单不存在");
            if (!"1".equals(bill.get("repay_state"))) throw new ApiServer.Refusal("该账单已还款");
            double sum = 0;
            for (String type : types) {
                double value = parse(call.opt(type, "0"));
                if (value < 0 || value > num(me, type) + 1e-9) throw new ApiServer.Refusal("余额不足");
                sum += value;
            }
            if (Math.abs(sum - num(bill, "debt_money")) > 0.005) throw new ApiServer.Refusal("还款金额与欠款不符");
            for (String type : types) {
                double value = parse(call.opt(type, "0"));
                if (value > 0) log(me, type, -value, "repay", "偿还欠款", null);
            }
            bill.put("repay_state", "3");
            return true;
        }
    }

    // ---- coupons and the gift bag ----

    Object couponList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> coupon : rows(me, "coupons")) if (num(coupon, "coupon_num") > 0) rows.add(coupon);
            return page(rows, call, "size");
        }
    }

    Object couponUsedList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            return ApiServer.map("list", page(rows(me, "coupon_used"), call, "size"));
        }
    }

    Object giftBagList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> gift : rows(me, "gift_bag")) {
                if (num(gift, "gift_num") <= 0) continue;
                Object[] kind = ChatApi.GIFTS[0];
                for (Object[] g : ChatApi.GIFTS) if (g[0].equals(gift.get("gift_id"))) kind = g;
                rows.add(ApiServer.map("id", gift.get("id"), "gift_id", kind[0], "name", kind[1], "image", "", "type", 1,
                        "price", String.valueOf(kind[2]), "svga_url", "", "svga_view", "", "gift_num", (int) num(gift, "gift_num"),
                        "expire_time", gift.get("expire_time")));
            }
            return rows;
        }
    }

    /** A bag gift costs no coins; the receiver earns its share as for a bought gift. */
    Object giftBagSend(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        int count = call.optInt("gift_num", 0);
        if (count < 1) throw new ApiServer.Refusal("数量错误");
        synchronized (server.store) {
            Map<String, Object> to = account(call.param("to_user_id"));
            if (to == me) throw new ApiServer.Refusal("不能给自己送礼物");
            for (Map<String, Object> gift : rows(me, "gift_bag")) {
                if (!gift.get("gift_id").equals(call.param("gift_id")) || num(gift, "gift_num") < count) continue;
                gift.put("gift_num", (int) num(gift, "gift_num") - count);
                int price = 0;
                for (Object[] g : ChatApi.GIFTS) if (g[0].equals(gift.get("gift_id"))) price = (Integer) g[2];
                log(to, "user_score", price * count * ChatApi.GIFT_SHARE / 100, "gift", "收到背包礼物", me);
                return ApiServer.map("sendno", "G" + nextId());
            }
            throw new ApiServer.Refusal("礼物数量不足!");
        }
    }

    static void giveGift(Map<String, Object> account, String giftId, int count) {
        for (Map<String, Object> gift : rows(account, "gift_bag")) {
            if (giftId.equals(gift.get("gift_id"))) {
                gift.put("gift_num", (int) num(gift, "gift_num") + count);
                return;
            }
        }
        rows(account, "gift_bag").add(ApiServer.map("id", "b" + System.nanoTime(), "gift_id", giftId, "gift_num", count,
                "expire_time", LocalDate.now().plusDays(30) + " 23:59:59"));
    }

    static void giveCoupon(Map<String, Object> account, String actonType, int count) {
        for (Map<String, Object> coupon : rows(account, "coupons")) {
            if (actonType.equals(coupon.get("acton_type"))) {
                coupon.put("coupon_num", String.valueOf((int) num(coupon, "coupon_num") + count));
                return;
            }
        }
        for (String[] kind : COUPONS) {
            if (kind[0].equals(actonType)) {
                rows(account, "coupons").add(ApiServer.map("id", "q" + System.nanoTime(), "coupon_id", kind[0], "name", kind[1],
                        "value", kind[2], "coupon_num", String.valueOf(count), "acton_type", kind[0],
                        "expire_date", LocalDate.now().plusDays(30).toString()));
            }
        }
    }

    // ---- invitations ----

    List<Map<String, Object>> invitees(Map<String, Object> inviter) {
        List<Map<String, Object>> list = new ArrayList<>();
        String id = HomeApi.str(inviter, "user_id");
        for (Map<String, Object> account : server.store.accounts.values()) {
            if (id.equals(account.get("invite_user_id"))) list.add(0, account);
        }
        return list;
    }

    int inviteLevel(Map<String, Object> inviter) {
        int count = invitees(inviter).size(), level = 0;
        for (int i = 0; i < INVITE_LEVELS.length; i++) if (count >= INVITE_LEVELS[i]) level = i;
        return level;
    }

    /** Invitation income of the account: all of it, from one invitee, or on a day. */
    static double inviteIncome(Map<String, Object> account, String fromUserId, String day) {
        double sum = 0;
        for (Map<String, Object> row : rows(account, "wallet_log")) {
            if (!"invite".equals(row.get("wallet_source"))) continue;
            if (fromUserId != null && !fromUserId.equals(row.get("to_user_id"))) continue;
            if (day != null && !HomeApi.str(row, "create_time").startsWith(day)) continue;
            sum += parse(HomeApi.str(row, "money_num").replace("+", ""));
        }
        return sum;
    }

    Object inviteIndex(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            int level = inviteLevel(me), count = invitees(me).size();
            int next = Math.min(level + 1, INVITE_LEVELS.length - 1);
            List<Object> rewards = List.of(
                    ApiServer.map("title", "好友充值", "icon", "", "desc", "好友每次充值，您可获得#ratio#%分成", "params", "{\"ratio\":\"" + PAY_RATIO[level] + "\"}"),
                    ApiServer.map("title", "好友收益", "icon", "", "desc", "好友获得收益，您可获得#ratio#%分成", "params", "{\"ratio\":\"" + INCOME_RATIO[level] + "\"}"));
            List<Object> active = List.of(ApiServer.map("desc", "1. 好友通过您的邀请码或二维码注册即绑定为您的邀请好友；"),
                    ApiServer.map("desc", "2. 好友充值后，您可获得其充值金额#ratio#%的邀请收益；", "params", "{\"ratio\":\"" + PAY_RATIO[level] + "\"}"),
                    ApiServer.map("desc", "3. 邀请收益可在“邀请收益”中提现。"));
            List<Object> upgrade = List.of(ApiServer.map("desc", "邀请人数达到#n#人可升级到下一等级", "params", "{\"n\":\"" + INVITE_LEVELS[next] + "\"}"));
            return ApiServer.map("user_code", me.get("user_code"), "app_upload_url", server.baseUrl() + "app/download?code=" + me.get("user_code"),
                    "today_inc_coin", inviteIncome(me, null, LocalDate.now().toString()), "how_reward_desc", rewards,
                    "how_active_desc", active, "how_upgrade_desc", upgrade, "how_upgrade_remark", "联系客服：sunshine_service",
                    "invite_level", level, "level_bar", ApiServer.map("level_now", level, "level_next", next, "exp_now", count,
                            "exp_end", INVITE_LEVELS[next]),
                    "current_income_ratio", (double) INCOME_RATIO[level], "current_pay_ratio", (double) PAY_RATIO[level],
                    "is_super_member", level == INVITE_LEVELS.length - 1 ? 1 : 0);
        }
    }

    Object inviteInfo(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            String today = LocalDate.now().toString();
            double withdrawn = 0;
            for (Map<String, Object> w : rows(me, "withdraws")) {
                if ("user_coin".equals(w.get("money_type")) && (int) num(w, "withdraw_state") != 3) withdrawn += num(w, "add_money");
            }
            List<Map<String, Object>> invitees = invitees(me);
            long todayCount = invitees.stream().filter(a -> HomeApi.str(a, "create_time").startsWith(today)).count();
            return ApiServer.map("user_coin", money(num(me, "user_coin")), "withdraw_coin", money(withdrawn),
                    "invite_total_person", String.valueOf(invitees.size()), "invite_today_person", String.valueOf(todayCount),
                    "today_inc_coin", money(inviteIncome(me, null, today)),
                    "yesterday_inc_coin", money(inviteIncome(me, null, LocalDate.now().minusDays(1).toString())));
        }
    }

    /** filter_money 1 keeps the invitees who brought income. */
    Object inviteList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        boolean earning = "1".equals(call.opt("filter_money", ""));
        synchronized (server.store) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> invitee : invitees(me)) {
                double income = inviteIncome(me, HomeApi.str(invitee, "user_id"), null);
                if (earning && income <= 0) continue;
                rows.add(ApiServer.map("id", invitee.get("user_id"), "create_date", HomeApi.str(invitee, "create_time").substring(0, 10),
                        "inc_coin", money(income), "beinviter", ApiServer.map("user_id", invitee.get("user_id"),
                                "user_name", HomeApi.str(invitee, "user_name"), "user_avatar", HomeApi.str(invitee, "user_avatar"))));
            }
            return ApiServer.map("list", page(rows, call, "size"));
        }
    }

    Object incomeRank(ApiServer.Call call) {
        call.user();
        synchronized (server.store) {
            List<Map<String, Object>> rank = new ArrayList<>();
            for (Map<String, Object> account : server.store.accounts.values()) {
                double income = inviteIncome(account, null, null);
                if (income > 0) rank.add(ApiServer.map("user_avatar", HomeApi.str(account, "user_avatar"), "user_name",
                        HomeApi.str(account, "user_name"), "num", (int) income, "inc_money", (int) income));
            }
            rank.sort((a, b) -> Double.compare(num(b, "num"), num(a, "num")));
            return rank.subList(0, Math.min(rank.size(), Math.max(1, call.optInt("limit", 10))));
        }
    }

    Object inviteOthers(ApiServer.Call call) {
        call.user();
        synchronized (server.store) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> account : server.store.accounts.values()) {
                Map<String, Object> inviter = server.store.accounts.get(HomeApi.str(account, "invite_user_id"));
                if (inviter != null) rows.add(0, ApiServer.map("inviter", ApiServer.map("user_name", HomeApi.str(inviter, "user_name")),
                        "beinviter", ApiServer.map("user_name", HomeApi.str(account, "user_name"))));
            }
            return rows.subList(0, Math.min(rows.size(), Math.max(1, call.optInt("limit", 10))));
        }
    }

    // ---- noble ----

    static String nobleName(String vipId) {
        for (String[] noble : BasicsApi.NOBLES) if (noble[0].equals(vipId)) return noble[1];
        throw new ApiServer.Refusal("贵族不存在");
    }

    /** Days left of each noble the account holds ("vip_until": id -> last day). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> nobleUntil(Map<String, Object> account) {
        return (Map<String, Object>) account.computeIfAbsent("vip_until", k -> new java.util.LinkedHashMap<String, Object>());
    }

    static long daysLeft(Map<String, Object> account, String vipId) {
        Object until = nobleUntil(account).get(vipId);
        if (until == null) return 0;
        return Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse((String) until)) + 1);
    }

    /**
     * A paid noble: the same noble is extended; a higher one starts now while the lower one keeps
     * its days for later.
     */
    static void giveNoble(Map<String, Object> account, String vipId) {
        long left = daysLeft(account, vipId);
        LocalDate start = left > 0 ? LocalDate.now().plusDays(left) : LocalDate.now();
        nobleUntil(account).put(vipId, start.plusDays(NOBLE_DAYS - 1).toString());
        if (parse(vipId) >= parse(HomeApi.str(account, "user_vipid"))) account.put("user_vipid", vipId);
    }

    Object rightsList(ApiServer.Call call) throws java.io.IOException {
        call.user();
        int level = (int) parse(call.param("vip_id"));
        nobleName(call.param("vip_id"));
        String[][] rights = {{"贵族勋章", "1"}, {"签到双倍", "1"}, {"访客记录", "1"}, {"上线提醒", "2"}, {"隐身访问", "3"}, {"全站广播", "4"}};
        synchronized (server.store) {
            List<Object> list = new ArrayList<>();
            String pic = UploadApi.keep(server, "png", UploadApi.solidPng(new java.awt.Color(0xD4A017)));
            for (String[] right : rights) {
                list.add(ApiServer.map("pic", pic, "pic3", pic, "title", right[0], "tourl", "", "high_light", level >= parse(right[1]) ? "1" : "0"));
            }
            return list;
        }
    }

    Object upgradeData(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String vipId = call.param("vip_id");
        synchronized (server.store) {
            String current = HomeApi.str(me, "user_vipid");
            if (parse(vipId) <= parse(current)) throw new ApiServer.Refusal("只能升级到更高等级的贵族");
            return ApiServer.map("now_vip_name", nobleName(current), "next_vip_name", nobleName(vipId),
                    "left_days", String.valueOf(daysLeft(me, current)), "total_days", String.valueOf(NOBLE_DAYS));
        }
    }

    /**
     * A noble's monthly award, by level: level x 100 coins, level x 2 word coupons and level roses
     * in the gift bag; hasGet 2 once claimed this month.
     */
    Object vipAwardsList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            int level = (int) parse(HomeApi.str(me, "user_vipid"));
            boolean claimed = LocalDate.now().toString().substring(0, 7).equals(me.get("vip_award_month"));
            return ApiServer.map("money_awards", ApiServer.map("money_type", "user_gold", "num", level * 100),
                    "coupon_awards", ApiServer.map("coupon_name", COUPONS[0][1], "num", level * 2),
                    "gift_awards", ApiServer.map("gift_name", ChatApi.GIFTS[0][1], "num", level), "hasGet", claimed ? 2 : 1);
        }
    }

    Object vipAwards(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            String vipId = HomeApi.str(me, "user_vipid");
            int level = (int) parse(vipId);
            if (level <= 0 || daysLeft(me, vipId) == 0) throw new ApiServer.Refusal("开通贵族后才能领取");
            String month = LocalDate.now().toString().substring(0, 7);
            if (month.equals(me.get("vip_award_month"))) throw new ApiServer.Refusal("本月已领取");
            me.put("vip_award_month", month);
            log(me, "user_gold", level * 100, "vip", "贵族每月福利", null);
            giveCoupon(me, COUPONS[0][0], level * 2);
            giveGift(me, (String) ChatApi.GIFTS[0][0], level);
            return true;
        }
    }

    // ---- tasks ----

    /** "1" to do, "2" done and its reward waiting, "3" claimed; daily tasks start over each day. */
    String taskState(Map<String, Object> me, Object[] task) {
        String key = (Boolean) task[5] ? task[1] + "@" + LocalDate.now() : (String) task[1];
        if (HomeApi.list(me.get("task_claimed")).contains(key)) return "3";
        boolean done = HomeApi.list(me.get("task_done")).contains(key);
        if ("basic".equals(task[1])) {
            done = !HomeApi.str(me, "user_name").isEmpty() && !HomeApi.str(me, "user_avatar").isEmpty() && !HomeApi.str(me, "user_birthday").isEmpty();
        } else if ("moment".equals(task[1])) {
            done = HomeApi.list(me.get("dynamics")).stream().anyMatch(d -> String.valueOf(((Map<?, ?>) d).get("create_time")).startsWith(LocalDate.now().toString()));
        }
        return done ? "2" : "1";
    }

    Object taskList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            List<Object> fresh = new ArrayList<>(), daily = new ArrayList<>();
            for (Object[] task : TASKS) {
                Map<String, Object> row = ApiServer.map("id", task[0], "code", task[1], "title", task[2], "content", task[3], "pic", "",
                        "target", "", "scheme", task[4], "state", taskState(me, task),
                        "reward", List.of(ApiServer.map("id", task[6], "val", String.valueOf(task[7]), "name", task[8])));
                ((Boolean) task[5] ? daily : fresh).add(row);
            }
            return ApiServer.map("task_new", fresh, "task_daily", daily);
        }
    }

    Object[] task(String field, String value) {
        for (Object[] task : TASKS) if (task[field.equals("code") ? 1 : 0].equals(value)) return task;
        throw new ApiServer.Refusal("任务不存在");
    }

    @SuppressWarnings("unchecked")
    static List<Object> set(Map<String, Object> account, String key) {
        return (List<Object>) account.computeIfAbsent(key, k -> new ArrayList<Object>());
    }

    /** The app reports the tasks it finishes itself (notification and location allowed). */
    Object taskFinish(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        Object[] task = task("code", call.param("task_code"));
        synchronized (server.store) {
            String key = (Boolean) task[5] ? task[1] + "@" + LocalDate.now() : (String) task[1];
            if (!set(me, "task_done").contains(key)) set(me, "task_done").add(key);
            return true;
        }
    }

    Object taskReward(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        Object[] task = task("id", call.param("task_id"));
        synchronized (server.store) {
            String state = taskState(me, task);
            if ("3".equals(state)) throw new ApiServer.Refusal("奖励已领取");
            if (!"2".equals(state)) throw new ApiServer.Refusal("请先完成任务");
            set(me, "task_claimed").add((Boolean) task[5] ? task[1] + "@" + LocalDate.now() : task[1]);
            String reward = (String) task[6];
            int value = (Integer) task[7];
            if (reward.startsWith("user_")) log(me, reward, value, "task", "任务奖励：" + task[2], null);
            else if (reward.equals("gift")) giveGift(me, "1", value);
            else giveCoupon(me, reward, value);
            return true;
        }
    }

}
