// Stand-in for the app's HTTP API server (not served): messages, chat gifts, greetings, quick phrases and the intimate list.
package apiserver;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Kept in the accounts: "greets" (greetings {id, type, state, reason, content}), "topics" (quick
 * phrases {id, content, state, reason}), "notes" (remarks: user id -> text), "intimate_ids" and
 * "intimate_top_ids", "ban_im_words" ("1": may not send words), "flow_limit" ("1" while not
 * recommended). Between two users this class keeps the intimacy (in hundredths of a degree) and
 * the gifts sent. A message from a male to a female costs her words price ("user_price"
 * {"im-words": {"price": n}}, else the setting "words_price"); she earns "words_share" percent of
 * it as score. Greetings and phrases are reviewed at once: text with contact details is refused
 * (state 3), the rest passes (state 2).
 */
final class ChatApi {
    static final int WORDS_PRICE = 10;
    static final int WORDS_SHARE = 50;
    static final int GIFT_SHARE = 50;
    /** Gifts to one user above this many coins in GIFT_DAYS days are questioned, above twice it refused. */
    static final int GIFT_LIMIT = 5000;
    static final int GIFT_DAYS = 7;
    static final int MAX_GREETS_PER_TYPE = 10;
    static final Pattern CONTACT = Pattern.compile("\\d{6,}|微信|[vV][xX]|[qQ]{2}|加我");
    static final Object[][] GIFTS = {{"1", "玫瑰", 10}, {"2", "爱心", 52}, {"3", "钻戒", 520}, {"4", "跑车", 1314}};

    final ApiServer server;
    final Map<String, Integer> intimacy = new HashMap<>();
    /** {from, to, coins, time} of every chat gift. */
    final List<Object[]> giftLog = new ArrayList<>();
    int lastId;

    ChatApi(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        ChatApi api = new ChatApi(server);
        server.on("chat/rules", api::rules);
        server.on("chat/im-words", api::words);
        server.on("chat/msg-userlist", api::userList);
        server.on("main/remove-flow-limit", call -> {
            Map<String, Object> me = call.user();
            synchronized (server.store) {
                me.put("flow_limit", "0");
            }
            return true;
        });
        server.on("gift/list-im", call -> {
            call.user();
            List<Object> list = new ArrayList<>();
            for (Object[] gift : GIFTS) {
                list.add(ApiServer.map("id", gift[0], "name", gift[1], "image", "", "price", String.valueOf(gift[2]),
                        "svga_url", "", "svga_view", "0"));
            }
            return list;
        });
        server.on("gift/send-im-gift", api::sendGift);
        server.on("gift/gift-remind-cost", api::remindCost);
        server.on("user/all-greet-list", call -> {
            Map<String, Object> me = call.user();
            synchronized (server.store) {
                return HomeApi.list(me.get("greets"));
            }
        });
        server.on("user/greet-add", call -> api.saveGreet(call, false));
        server.on("user/greet-up", call -> api.saveGreet(call, true));
        server.on("user/greet-del", call -> api.remove(call, "greets"));
        server.on("user/topics-add", call -> api.saveTopic(call, false));
        server.on("user/topics-edit", call -> api.saveTopic(call, true));
        server.on("user/topics-del", call -> api.remove(call, "topics"));
        server.on("friend/intimate-order-list", api::intimateList);
        server.on("friend/set-top", call -> api.top(call, true));
        server.on("friend/cancel-top", call -> api.top(call, false));
        server.on("friend/set-notes", call -> {
            Map<String, Object> me = call.user();
            String notes = call.param("notes");
            if (notes.length() > 8) throw new ApiServer.Refusal("备注最多8个字");
            synchronized (server.store) {
                api.account(call.param("friend_user_id"));
                notesOf(me).put(call.param("friend_user_id"), notes);
            }
            return true;
        });
        server.on("friend/cancel-notes", call -> {
            Map<String, Object> me = call.user();
            synchronized (server.store) {
                Map<String, Object> friend = api.account(call.param("friend_user_id"));
                notesOf(me).remove(call.param("friend_user_id"));
                return ApiServer.map("user_name", HomeApi.str(friend, "user_name"));
            }
        });
        server.on("main/banner-imlist", call -> {
            call.user();
            synchronized (server.store) {
                return HomeApi.list(server.store.settings.get("banner_imlist"));
            }
        });
        server.on("user/last-browse-data", api::lastBrowse);
        server.on("user/audit-data", call -> {
            Map<String, Object> me = call.user();
            synchronized (server.store) {
                Map<String, Object> data = ApiServer.map();
                if (!HomeApi.list(me.get("user_videos")).isEmpty()) data.put("user_videos", HomeApi.list(me.get("user_videos")));
                if (!HomeApi.str(me, "user_avatar").isEmpty()) data.put("user_avatar", HomeApi.str(me, "user_avatar"));
                return data;
            }
        });
    }

    Map<String, Object> account(String userId) {
        Map<String, Object> account = server.store.accounts.get(userId);
        if (account == null) throw new ApiServer.Refusal("用户不存在");
        return account;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> notesOf(Map<String, Object> account) {
        Object notes = account.get("notes");
        if (!(notes instanceof Map)) {
            notes = new LinkedHashMap<String, Object>();
            account.put("notes", notes);
        }
        return (Map<String, Object>) notes;
    }

    /** The name a user shows to me: my remark for them, else their own name. */
    static String nameFor(Map<String, Object> me, Map<String, Object> other) {
        Object note = notesOf(me).get(HomeApi.str(other, "user_id"));
        return note != null ? String.valueOf(note) : HomeApi.str(other, "user_name");
    }

    static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
    }

    int intimacyOf(String a, String b) {
        return intimacy.getOrDefault(pair(a, b), 0);
    }

    void addIntimacy(Map<String, Object> a, Map<String, Object> b, int value) {
        String idA = HomeApi.str(a, "user_id"), idB = HomeApi.str(b, "user_id");
        intimacy.merge(pair(idA, idB), value, Integer::sum);
        for (Map<String, Object>[] side : new Map[][]{{a, b}, {b, a}}) {
            List<String> ids = CallApi.ids(side[0], "intimate_ids");
            if (!ids.contains(HomeApi.str(side[1], "user_id"))) {
                ids.add(HomeApi.str(side[1], "user_id"));
                side[0].put("intimate_ids", ids);
            }
        }
    }

    /** The level of an intimacy value: the last of BasicsApi's levels it reaches. */
    static int level(int value) {
        int lv = 1;
        for (Map<String, Object> level : BasicsApi.intimateLevels()) {
            if (value >= (Integer) level.get("value")) lv = (Integer) level.get("lv");
        }
        return lv;
    }

    static String degree(int value) {
        return String.format("%.1f", value / 100.0);
    }

    int wordsPrice(Map<String, Object> to) {
        Object prices = to.get("user_price");
        if (prices instanceof Map && ((Map<?, ?>) prices).get("im-words") instanceof Map) {
            Object price = ((Map<?, ?>) ((Map<?, ?>) prices).get("im-words")).get("price");
            if (price instanceof Number) return ((Number) price).intValue();
        }
        return "2".equals(HomeApi.str(to, "user_gender")) ? setting("words_price", WORDS_PRICE) : 0;
    }

    int setting(String key, int fallback) {
        Object value = server.store.settings.get(key);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    /** Whether from pays to write to to: a male writing to a female. */
    static boolean pays(Map<String, Object> from, Map<String, Object> to) {
        return "1".equals(HomeApi.str(from, "user_gender")) && "2".equals(HomeApi.str(to, "user_gender"));
    }

    Object lastDynamic(Map<String, Object> account) {
        List<Object> dynamics = HomeApi.list(account.get("dynamics"));
        return dynamics.isEmpty() ? "" : dynamics.get(0);
    }

    Object rules(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            Map<String, Object> to = account(call.param("to_user_id"));
            String myId = HomeApi.str(me, "user_id"), toId = HomeApi.str(to, "user_id");
            CallApi calls = new CallApi(server);
            Map<String, Object> info = ApiServer.map("user_name", nameFor(me, to), "user_number", HomeApi.str(to, "user_number"),
                    "user_avatar", HomeApi.str(to, "user_avatar"), "user_birthday", HomeApi.str(to, "user_birthday"),
                    "user_gender", HomeApi.str(to, "user_gender"),
                    "user_price", ApiServer.map("im-words", ApiServer.map("price", wordsPrice(to)),
                            "im-audio", ApiServer.map("price", calls.price(to, "im-audio")), "im-video", ApiServer.map("price", calls.price(to, "im-video"))),
                    "user_image", HomeApi.list(to.get("user_image")), "user_apponline", HomeApi.str(to, "user_apponline"),
                    "user_block_duratime", "-1".equals(HomeApi.str(to, "user_state")) ? HomeApi.str(to, "ban_date") : "",
                    "ban_im_words", "1".equals(HomeApi.str(to, "ban_im_words")) ? "1" : "0", "last_dynamic", lastDynamic(to),
                    "user_height", HomeApi.str(to, "user_height"), "user_weight", HomeApi.str(to, "user_weight"),
                    "user_identity", HomeApi.str(to, "user_identity"), "user_realauth", "2".equals(HomeApi.str(to, "user_realname")) ? "1" : "2",
                    "user_videos", HomeApi.list(to.get("user_videos")), "user_state", destroyed(to) ? "-1" : "1");
            if (!HomeApi.str(to, "user_vipid").isEmpty()) info.put("user_vipid", HomeApi.str(to, "user_vipid"));
            if (!HomeApi.str(to, "user_job").isEmpty()) info.put("user_job", ApiServer.map("name", HomeApi.str(to, "user_job")));
            if (to.get("user_audio") instanceof Map) info.put("user_audio", to.get("user_audio"));
            if (!HomeApi.str(to, "address").isEmpty()) {
                info.put("user_coordinate", ApiServer.map("lat", HomeApi.str(to, "lat"), "lng", HomeApi.str(to, "lng"), "address", HomeApi.str(to, "address")));
            }
            int value = intimacyOf(myId, toId);
            Map<String, Object> both = ApiServer.map("user_relation", relation(me, to), "fatematch_degree",
                    String.valueOf(60 + Math.abs(pair(myId, toId).hashCode()) % 40), "stream_relation_userid", "");
            if (value > 0) both.put("user_intimate", ApiServer.map("lv", level(value), "value", value));
            return ApiServer.map("to_user_info", info, "both_user_info", both,
                    "my_user_info", ApiServer.map("user_gold", CallApi.num(me, "user_gold"), "user_coupons", ""));
        }
    }

    /**
     * The app reads user_state "-1" as a destroyed account (a deletion whose wait is over); a ban
     * ("-1" here, with ban_date) reaches it as user_block_duratime.
     */
    static boolean destroyed(Map<String, Object> account) {
        try {
            long asked = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(HomeApi.str(account, "delete_time")).getTime();
            return System.currentTimeMillis() - asked > SettingsApi.DELETE_WAIT_SECONDS * 1000L;
        } catch (Exception e) {
            return false;
        }
    }

    /** "1" when both follow each other. */
    static String relation(Map<String, Object> me, Map<String, Object> other) {
        return CallApi.ids(me, "follow_ids").contains(HomeApi.str(other, "user_id"))
                && CallApi.ids(other, "follow_ids").contains(HomeApi.str(me, "user_id")) ? "1" : "0";
    }

    /** content arrives as the text of a one-entry map: {words=...}, {audio=...} or {image=...}. */
    Object words(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String content = call.param("content").trim();
        if (content.startsWith("{") && content.endsWith("}")) content = content.substring(1, content.length() - 1);
        int eq = content.indexOf('=');
        String kind = eq < 0 ? "" : content.substring(0, eq);
        String value = eq < 0 ? "" : content.substring(eq + 1).trim();
        if (value.isEmpty() || value.equals("null")) throw new ApiServer.Refusal("消息不能为空");
        if (!kind.equals("words") && !kind.equals("audio") && !kind.equals("image")) throw new ApiServer.Refusal("消息类型错误");
        if (kind.equals("words") && value.length() > 500) throw new ApiServer.Refusal("消息太长了");
        synchronized (server.store) {
            Map<String, Object> to = account(call.param("to_user_id"));
            if (to == me) throw new ApiServer.Refusal("不能给自己发消息");
            if ("-1".equals(HomeApi.str(to, "user_state"))) throw new ApiServer.Refusal("对方账号已停用");
            if (CallApi.ids(to, "black_ids").contains(HomeApi.str(me, "user_id"))) throw new ApiServer.Refusal("对方已将你拉黑，无法发送消息");
            if ("1".equals(HomeApi.str(me, "ban_im_words"))) throw new ApiServer.Refusal("你已被禁止发送消息");
            if (kind.equals("words") && CONTACT.matcher(value).find() && call.optInt("check_pass", 0) != 1) {
                return ApiServer.map("state", -3, "message", "为保护隐私，请勿发送联系方式", "info", ApiServer.map());
            }
            int price = pays(me, to) ? wordsPrice(to) : 0;
            if (CallApi.num(me, "user_gold") < price) {
                return ApiServer.map("state", -4, "message", "余额不足，请充值", "info", ApiServer.map("out_gold", String.valueOf(price)));
            }
            me.put("user_gold", CallApi.num(me, "user_gold") - price);
            int earns = price * setting("words_share", WORDS_SHARE) / 100;
            to.put("user_score", CallApi.num(to, "user_score") + earns);
            addIntimacy(me, to, price + 1);
            return ApiServer.map("state", 1, "message", "", "info", ApiServer.map("msg_id", "m" + (++lastId), "earns", String.valueOf(earns)));
        }
    }

    Object userList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        List<Object> rows = new ArrayList<>();
        synchronized (server.store) {
            for (String id : textList(call.opt("to_user_ids", ""))) {
                Map<String, Object> other = server.store.accounts.get(id);
                if (other == null) continue;
                int value = intimacyOf(HomeApi.str(me, "user_id"), id);
                Object dynamic = lastDynamic(other);
                Map<String, Object> row = ApiServer.map("user_id", id, "user_name", nameFor(me, other),
                        "user_apponline", "1".equals(HomeApi.str(other, "user_apponline")) ? 1 : 0, "has_hongbao", 0,
                        "is_relation", relation(me, other), "user_intimate", value > 0 ? ApiServer.map("degree", degree(value)) : "",
                        "last_dynamic", dynamic instanceof Map ? ApiServer.json(dynamic) : "");
                if (!HomeApi.str(other, "user_vipid").isEmpty()) row.put("user_vipid", HomeApi.str(other, "user_vipid"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** A list sent as text: "[a, b]" (a Java list) or a JSON array. */
    static List<String> textList(String text) {
        List<String> list = new ArrayList<>();
        for (String part : text.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!part.trim().isEmpty()) list.add(part.trim());
        }
        return list;
    }

    Object[] gift(String id) {
        for (Object[] gift : GIFTS) {
            if (gift[0].equals(id)) return gift;
        }
        throw new ApiServer.Refusal("礼物不存在");
    }

    /** Coins sent by from to to within GIFT_DAYS days. */
    int giftsSent(String from, String to) {
        long since = System.currentTimeMillis() - GIFT_DAYS * 86_400_000L;
        int sum = 0;
        for (Object[] sent : giftLog) {
            if (sent[0].equals(from) && sent[1].equals(to) && (Long) sent[3] >= since) sum += (Integer) sent[2];
        }
        return sum;
    }

    Object sendGift(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        Object[] gift = gift(call.param("id"));
        int num = call.optInt("num", 0);
        if (num < 1) throw new ApiServer.Refusal("数量错误");
        synchronized (server.store) {
            Map<String, Object> to = account(call.param("to_user_id"));
            if (to == me) throw new ApiServer.Refusal("不能给自己送礼物");
            int coins = (Integer) gift[2] * num;
            String myId = HomeApi.str(me, "user_id"), toId = HomeApi.str(to, "user_id");
            if (giftsSent(myId, toId) + coins > 2 * GIFT_LIMIT) {
                return ApiServer.map("state", 0, "message", "赠送礼物已超过限额", "info", ApiServer.map());
            }
            if (CallApi.num(me, "user_gold") < coins) {
                return ApiServer.map("state", -4, "message", "余额不足，请充值", "info", ApiServer.map());
            }
            me.put("user_gold", CallApi.num(me, "user_gold") - coins);
            to.put("user_score", CallApi.num(to, "user_score") + coins * GIFT_SHARE / 100);
            me.put("wealth_exp", CallApi.num(me, "wealth_exp") + coins);
            to.put("charm_exp", CallApi.num(to, "charm_exp") + coins);
            giftLog.add(new Object[]{myId, toId, coins, System.currentTimeMillis()});
            addIntimacy(me, to, coins);
            // the gift message (type 20) goes from the sender to the receiver through IM
            V2TIMMessageManager im = V2TIMManager.getMessageManager();
            im.sendMessageAs(myId, toId, im.createCustomMessage(ApiServer.json(ApiServer.map("type", 20, "giftId", gift[0], "giftName", gift[1],
                    "previewImage", "", "previewGif", "", "svgaUrl", "", "giftNum", num)).getBytes(StandardCharsets.UTF_8)));
            return ApiServer.map("state", 1, "message", "", "info", ApiServer.map("gift_id", gift[0], "gift_name", gift[1],
                    "gift_image", "", "gift_svga", "", "gift_num", num));
        }
    }

    /** state 1 (deed 1): this gift goes past the limit, send anyway?; state 2 (deed 0): past twice the limit. */
    Object remindCost(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        int price = call.optInt("gift_price", 0);
        synchronized (server.store) {
            Map<String, Object> to = account(call.param("to_user_id"));
            int total = giftsSent(HomeApi.str(me, "user_id"), HomeApi.str(to, "user_id")) + price;
            if (total <= GIFT_LIMIT) return ApiServer.map("state", 0);
            boolean refused = total > 2 * GIFT_LIMIT;
            return ApiServer.map("state", refused ? 2 : 1, "rule", ApiServer.map("cost", String.valueOf(refused ? 2 * GIFT_LIMIT : GIFT_LIMIT),
                    "deed", refused ? 0 : 1, "target", 1, "day", String.valueOf(GIFT_DAYS)));
        }
    }

    /** Which content fields each greeting type needs: words, image, audio (with duration). */
    static final String[][] GREET_FIELDS = {{}, {"words"}, {"audio"}, {"words", "image"}, {"words", "audio"}, {"image", "audio"}, {"words", "image", "audio"}};

    Object saveGreet(ApiServer.Call call, boolean update) {
        Map<String, Object> me = call.user();
        int type = call.optInt("type", 0);
        if (type < 1 || type > 6) throw new ApiServer.Refusal("类型错误");
        Map<String, Object> content = ApiServer.map();
        for (String field : GREET_FIELDS[type]) {
            content.put(field, call.param(field));
            if (field.equals("audio")) content.put("duration", call.param("duration"));
        }
        if (content.containsKey("words") && String.valueOf(content.get("words")).length() > 35) throw new ApiServer.Refusal("内容最多35个字");
        synchronized (server.store) {
            List<Object> greets = HomeApi.list(me.get("greets"));
            Map<String, Object> greet;
            if (update) {
                greet = find(greets, call.param("id"));
                if (((Number) greet.get("type")).intValue() != type) throw new ApiServer.Refusal("类型错误");
            } else {
                int count = 0;
                for (Object g : greets) {
                    if (((Number) ((Map<?, ?>) g).get("type")).intValue() == type) count++;
                }
                if (count >= MAX_GREETS_PER_TYPE) throw new ApiServer.Refusal("该类型最多添加" + MAX_GREETS_PER_TYPE + "条");
                greet = ApiServer.map("id", String.valueOf(++lastId), "type", type);
                greets.add(greet);
            }
            greet.put("content", content);
            review(greet, String.valueOf(content.getOrDefault("words", "")));
            me.put("greets", greets);
        }
        return true;
    }

    Object saveTopic(ApiServer.Call call, boolean update) {
        Map<String, Object> me = call.user();
        String text = call.param("content").trim();
        if (text.length() > 35) throw new ApiServer.Refusal("内容最多35个字");
        synchronized (server.store) {
            List<Object> topics = HomeApi.list(me.get("topics"));
            Map<String, Object> topic;
            if (update) {
                topic = find(topics, call.param("id"));
            } else {
                topic = ApiServer.map("id", String.valueOf(++lastId));
                topics.add(0, topic);
            }
            topic.put("content", text);
            review(topic, text);
            me.put("topics", topics);
        }
        return true;
    }

    static void review(Map<String, Object> item, String text) {
        boolean refused = CONTACT.matcher(text).find();
        item.put("state", refused ? "3" : "2");
        item.put("reason", refused ? "包含联系方式，请修改后重新提交" : "");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> find(List<Object> items, String id) {
        for (Object item : items) {
            if (item instanceof Map && id.equals(String.valueOf(((Map<?, ?>) item).get("id")))) return (Map<String, Object>) item;
        }
        throw new ApiServer.Refusal("内容不存在");
    }

    Object remove(ApiServer.Call call, String key) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            List<Object> items = HomeApi.list(me.get(key));
            items.remove(find(items, call.param("id")));
            me.put(key, items);
        }
        return true;
    }

    Object intimateList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        List<Object> rows = new ArrayList<>();
        synchronized (server.store) {
            String myId = HomeApi.str(me, "user_id");
            List<String> tops = CallApi.ids(me, "intimate_top_ids");
            List<String> ids = CallApi.ids(me, "intimate_ids");
            ids.sort(Comparator.comparing((String id) -> !tops.contains(id)).thenComparing(id -> -intimacyOf(myId, id)));
            for (String id : ids) {
                Map<String, Object> other = server.store.accounts.get(id);
                if (other == null) continue;
                Map<String, Object> row = ApiServer.map("friend_user_id", id, "user_name", nameFor(me, other),
                        "user_gender", HomeApi.str(other, "user_gender"), "user_birthday", HomeApi.str(other, "user_birthday"),
                        "user_avatar", HomeApi.str(other, "user_avatar"), "user_apponline", HomeApi.str(other, "user_apponline"),
                        "user_identity", HomeApi.str(other, "user_identity"), "user_realname", HomeApi.str(other, "user_realname"),
                        "degree", degree(intimacyOf(myId, id)), "user_signature", HomeApi.str(other, "user_signature"),
                        "is_top", tops.contains(id) ? 1 : 0);
                if (!HomeApi.str(other, "user_vipid").isEmpty()) row.put("user_vipid", HomeApi.str(other, "user_vipid"));
                rows.add(row);
            }
        }
        int size = Math.max(1, call.optInt("size", 20));
        int from = (Math.max(1, call.optInt("page", 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    Object top(ApiServer.Call call, boolean on) {
        Map<String, Object> me = call.user();
        String id = call.param("friend_user_id");
        synchronized (server.store) {
            if (!CallApi.ids(me, "intimate_ids").contains(id)) throw new ApiServer.Refusal("对方不是你的密友");
            List<String> tops = CallApi.ids(me, "intimate_top_ids");
            tops.remove(id);
            if (on) tops.add(id);
            me.put("intimate_top_ids", tops);
        }
        return true;
    }

    /** The latest visitor of my page ({} when nobody came), with how many visits are unread. */
    Object lastBrowse(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            List<Object> visits = HomeApi.list(me.get("browse_me"));
            if (visits.isEmpty()) return ApiServer.map();
            Map<?, ?> visit = (Map<?, ?>) visits.get(0);
            Map<String, Object> other = server.store.accounts.get(String.valueOf(visit.get("user_id")));
            if (other == null) return ApiServer.map();
            long time;
            try {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(visit.get("browse_time"))).getTime() / 1000;
            } catch (Exception e) {
                time = System.currentTimeMillis() / 1000;
            }
            return ApiServer.map("user_id", HomeApi.str(other, "user_id"), "user_name", nameFor(me, other),
                    "user_avatar", HomeApi.str(other, "user_avatar"), "browse_time", time,
                    "browse_num", CallApi.ids(me, "visitor_ids").size());
        }
    }
}
