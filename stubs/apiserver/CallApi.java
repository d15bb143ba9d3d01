// Stand-in for the app's HTTP API server (not served): 1:1 audio and video calls, their billing and settlement.
package apiserver;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * chat/im-dial opens a call in CallRecords (the caller pays the callee's price per started
 * minute); chat/im-stream-operate records what the apps report (60 connected, 61 the payer's
 * minute report, 10/11/21/30/31/34/40 ended); the coins are debited by the server's own clock
 * from the moment of 60, a minute at a time, and chat/im-stream-settle debits what is still due
 * and credits the callee's score. Prices are the callee's "user_price" {"im-audio": {"price":
 * n}, "im-video": ...}, else the settings "audio_price"/"video_price"; the callee earns
 * "call_share" percent. Accounts keep "user_gold", "user_score", "work" (user/free-busy),
 * "follow_ids" and "black_ids". The setting "clock_offset_ms" moves the server clock (tests).
 */
final class CallApi {
    static final int AUDIO_PRICE = 30;
    static final int VIDEO_PRICE = 60;
    static final int SHARE_PERCENT = 50;
    /** A call still ringing after this long was never answered. */
    static final long RING_MS = 75_000L;
    static final String SIGN_SALT = "YOUR_SIGN_SALT";

    final ApiServer server;

    CallApi(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        CallApi api = new CallApi(server);
        server.on("chat/im-dial", api::dial);
        server.on("chat/im-stream-operate", api::operate);
        server.on("chat/im-stream-settle", api::settle);
        server.on("chat/im-stream-info", api::info);
        server.on("chat/im-stream-eval", api::evaluate);
        server.on("user/free-busy", call -> {
            Map<String, Object> me = call.user();
            String work = call.param("work");
            if (!work.equals("busy") && !work.equals("free")) throw new ApiServer.Refusal("参数错误");
            synchronized (server.store) {
                me.put("work", work);
            }
            return true;
        });
        server.on("friend/follow-state", call -> {
            Map<String, Object> me = call.user();
            synchronized (server.store) {
                return ApiServer.map("follow_flag", ids(me, "follow_ids").contains(call.param("friend_user_id")) ? "1" : "0");
            }
        });
    }

    long now() {
        Object offset = server.store.settings.get("clock_offset_ms");
        return System.currentTimeMillis() + (offset instanceof Number ? ((Number) offset).longValue() : 0L);
    }

    static String str(Map<String, Object> map, String key) {
        return HomeApi.str(map, key);
    }

    static int num(Map<String, Object> map, String key) {
        Object value = map.get(key);
        try {
            return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(String.valueOf(value));
        } catch (Exception e) {
            return 0;
        }
    }

    static List<String> ids(Map<String, Object> account, String key) {
        List<String> list = new ArrayList<>();
        Object value = account.get(key);
        if (value instanceof Collection) {
            for (Object id : (Collection<?>) value) list.add(String.valueOf(id));
        }
        return list;
    }

    int setting(String key, int fallback) {
        Object value = server.store.settings.get(key);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    int price(Map<String, Object> callee, String media) {
        Object prices = callee.get("user_price");
        if (prices instanceof Map && ((Map<?, ?>) prices).get(media) instanceof Map) {
            Object price = ((Map<?, ?>) ((Map<?, ?>) prices).get(media)).get("price");
            if (price instanceof Number) return ((Number) price).intValue();
        }
        return media.equals("im-audio") ? setting("audio_price", AUDIO_PRICE) : setting("video_price", VIDEO_PRICE);
    }

    /** Ends calls that rang out without an answer, so nobody stays busy with them. */
    void expireRinging() {
        for (Map<String, Object> record : CallRecords.of(server).values()) {
            if (!"calling".equals(record.get("state"))) continue;
            if (!record.containsKey("open_ms")) record.put("open_ms", now());
            if (now() - ((Number) record.get("open_ms")).longValue() > RING_MS) record.put("state", "ended");
        }
    }

    boolean busy(Map<String, Object> account) {
        return "busy".equals(str(account, "work")) || CallRecords.busy(server, str(account, "user_id"));
    }

    /**
     * {state 1, info} with the new call; -4 (with out_gold) when the caller can't pay a minute,
     * -7/-8 when one has blacklisted the other, -1 with the reason when the call can't be made.
     */
    Object dial(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String media = call.param("chat_mediae");
        if (!media.equals("im-audio") && !media.equals("im-video")) throw new ApiServer.Refusal("参数错误");
        synchronized (server.store) {
            Map<String, Object> peer = server.store.accounts.get(call.param("to_user_id"));
            if (peer == null || peer == me) return ApiServer.map("state", -1, "message", "该用户不存在");
            if (ids(me, "black_ids").contains(str(peer, "user_id"))) return ApiServer.map("state", -7, "message", "对方在您的黑名单中");
            if (ids(peer, "black_ids").contains(str(me, "user_id"))) return ApiServer.map("state", -8, "message", "您在对方的黑名单中");
            expireRinging();
            if (busy(me)) return ApiServer.map("state", -1, "message", "您正在通话中");
            if (!HomeApi.online(peer)) return ApiServer.map("state", -1, "message", "对方不在线，请稍后再试");
            if (busy(peer)) return ApiServer.map("state", -1, "message", "对方正在通话中，请稍后再试");
            int price = price(peer, media);
            if (num(me, "user_gold") < price) return ApiServer.map("state", -4, "message", "余额不足", "out_gold", String.valueOf(price));
            Map<String, Object> info = CallRecords.open(server, me, peer, media, call.optInt("chat_scene", 1), price);
            CallRecords.of(server).get(str(info, "chat_id")).put("open_ms", now());
            return ApiServer.map("state", 1, "message", "", "info", info);
        }
    }

    /** The call, which the requesting user must be part of. */
    Map<String, Object> record(ApiServer.Call call, Map<String, Object> me) {
        Map<String, Object> record = CallRecords.of(server).get(call.param("chat_id"));
        if (record == null) throw new ApiServer.Refusal("通话不存在");
        String id = str(me, "user_id");
        if (!id.equals(str(record, "user_id")) && !id.equals(str(record, "to_user_id"))) throw new ApiServer.Refusal("无权操作该通话");
        return record;
    }

    static int priceOf(Map<String, Object> record) {
        Object price = ((Map<?, ?>) ((Map<?, ?>) record.get("chat_info")).get("to_user_price")).get("out_gold");
        return ((Number) price).intValue();
    }

    /**
     * Debits the payer up to the minutes started by now (or by the end), a minute at a time;
     * false when a due minute could not be paid.
     */
    boolean charge(Map<String, Object> record) {
        if (!record.containsKey("begin_ms")) return true;
        long until = record.containsKey("end_ms") ? ((Number) record.get("end_ms")).longValue() : now();
        long seconds = Math.max(0, (until - ((Number) record.get("begin_ms")).longValue()) / 1000);
        int due = record.containsKey("end_ms") ? (int) ((seconds + 59) / 60) : (int) (seconds / 60) + 1;
        Map<String, Object> payer = server.store.accounts.get(str(record, "user_id"));
        int price = priceOf(record);
        while (num(record, "charged_minutes") < due) {
            if (num(payer, "user_gold") < price) return false;
            payer.put("user_gold", num(payer, "user_gold") - price);
            record.put("charged_minutes", num(record, "charged_minutes") + 1);
        }
        return true;
    }

    void end(Map<String, Object> record, String reason) {
        if ("ended".equals(record.get("state"))) return;
        if (record.containsKey("begin_ms")) record.put("end_ms", now());
        record.put("state", "ended");
        record.put("end_reason", reason);
    }

    static String sign(String chatId, int state) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((chatId + state + SIGN_SALT).getBytes())) {
                sb.append(String.format("%02x", b & 255));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What the apps report; the reply is {state, chat_id, sign}, for 61 also balance_enough
     * (whether the payer covers the next minute). State 0 means the call may not go on.
     */
    Object operate(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        int type = call.optInt("type", -1);
        synchronized (server.store) {
            Map<String, Object> record = record(call, me);
            String chatId = str(record, "chat_id");
            int state = 1;
            switch (type) {
                case 60:
                    if ("calling".equals(record.get("state"))) {
                        record.put("state", "talking");
                        record.put("begin_ms", now());
                    }
                    if (!charge(record)) state = 0;
                    break;
                case 61:
                    if (!"talking".equals(record.get("state")) || !charge(record)) state = 0;
                    break;
                case 10:
                case 11:
                case 21:
                case 30:
                case 31:
                case 34:
                case 40:
                    end(record, String.valueOf(type));
                    break;
                case 50:
                    record.put("accept_ms", now());
                    break;
                case 1001:
                case 1002:
                    record.put("foreground_" + str(me, "user_id"), type == 1001);
                    break;
                default:
                    throw new ApiServer.Refusal("参数错误");
            }
            Map<String, Object> reply = ApiServer.map("state", state, "chat_id", chatId, "sign", sign(chatId, state));
            if (type == 61) {
                Map<String, Object> payer = server.store.accounts.get(str(record, "user_id"));
                reply.put("balance_enough", num(payer, "user_gold") >= priceOf(record) ? 1 : 0);
            }
            return reply;
        }
    }

    /**
     * The first settle ends the call and books it: the payer's remaining minutes are debited and
     * the callee gets call_share percent of all the coins as score. Later settles and
     * im-stream-info answer the same booking. State 0 for a call that never connected.
     */
    Object settle(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            Map<String, Object> record = record(call, me);
            end(record, "settle");
            if (!record.containsKey("begin_ms")) return ApiServer.map("state", 0, "message", "通话未接通");
            if (!record.containsKey("settle")) {
                charge(record);
                long seconds = (((Number) record.get("end_ms")).longValue() - ((Number) record.get("begin_ms")).longValue()) / 1000;
                int coins = num(record, "charged_minutes") * priceOf(record);
                int score = coins * setting("call_share", SHARE_PERCENT) / 100;
                Map<String, Object> callee = server.store.accounts.get(str(record, "to_user_id"));
                callee.put("user_score", num(callee, "user_score") + score);
                record.put("settle", ApiServer.map("to_user_settle", ApiServer.map(
                        "chat_duratime", (int) seconds, "inc_score", String.valueOf(score), "inc_part_1", String.valueOf(score),
                        "settle_desc", String.format("通话%s分钟，对方支付%s金币，您获得%s积分", num(record, "charged_minutes"), coins, score)),
                        "user_settle", ApiServer.map("chat_duratime", (int) seconds, "cost_gold", String.valueOf(coins))));
            }
            return settled(record);
        }
    }

    Map<String, Object> settled(Map<String, Object> record) {
        Map<String, Object> settle = (Map<String, Object>) record.get("settle");
        return ApiServer.map("state", 1, "info", ApiServer.map("chat_id", str(record, "chat_id"),
                "chat_duratime", ((Map<String, Object>) settle.get("to_user_settle")).get("chat_duratime"),
                "chat_info", ApiServer.json(settle)));
    }

    Object info(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            Map<String, Object> record = record(call, me);
            return record.containsKey("settle") ? settled(record) : ApiServer.map("state", 0);
        }
    }

    /**
     * The payer rates the ended call once: "9", "6" or "3", or "-1" when the dialog was closed.
     */
    Object evaluate(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String eval = call.param("eval");
        if (!eval.equals("9") && !eval.equals("6") && !eval.equals("3") && !eval.equals("-1")) throw new ApiServer.Refusal("参数错误");
        synchronized (server.store) {
            Map<String, Object> record = record(call, me);
            if (!str(me, "user_id").equals(str(record, "user_id"))) throw new ApiServer.Refusal("只有付费方可以评价");
            if (!"ended".equals(record.get("state"))) throw new ApiServer.Refusal("通话尚未结束");
            if (record.containsKey("eval")) throw new ApiServer.Refusal("您已评价过本次通话");
            record.put("eval", eval);
            return true;
        }
    }
}
