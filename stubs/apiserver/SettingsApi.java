// Stand-in for the app's HTTP API server (not served): settings switches, chat prices, the inviter, phone binding, account deletion and certification.
package apiserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kept in the accounts: "user_setup" (the switches of SWITCHES), "user_price" ({"im-words":
 * {"price": n}, ...}, read by the chat and call paths too), "invite_user_id", "user_phone",
 * "delete_time" (a deletion asked for; a later login cancels it), "user_identity" "2" once the face
 * matches the avatar, "user_realname" "2" with "real_name" / "id_card" once the ID is verified.
 * A face check is an order of user-audit/face-verify-sdk-params, used up by the request it was
 * made for. The setting "idcard_ocr" ({Name, IdNum}) is what the ID-card reader finds on a photo.
 */
final class SettingsApi {
    static final String[] SWITCHES = {"new_message_voice", "new_message_vibrate", "set_login_invisible",
            "private_accost_switch", "wealth_charm_switch", "set_location_invisible", "set_hide_noble", "self_broadcast_off"};
    static final int[] DEFAULTS = {1, 1, 0, 1, 1, 0, 0, 0};
    /** Days after registration in which the inviter may still be filled in. */
    static final int INVITE_DAYS = 2;
    static final int DELETE_WAIT_SECONDS = 14 * 86400;
    /** The price options per chat kind: {charm level needed, price}. */
    static final Map<String, int[][]> PRICE_OPTIONS = Map.of(
            "im-words", new int[][]{{0, 10}, {1, 20}, {2, 30}, {3, 50}},
            "im-audio", new int[][]{{0, 30}, {1, 50}, {2, 80}, {4, 120}},
            "im-video", new int[][]{{0, 60}, {1, 100}, {2, 150}, {4, 200}});

    final ApiServer server;
    /** orderNo -> {user_id, img_url, img_type} of the face checks not used yet. */
    final Map<String, Map<String, Object>> faceOrders = new HashMap<>();

    SettingsApi(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        SettingsApi api = new SettingsApi(server);
        server.on("user/setup-list", call -> {
            Map<String, Object> me = call.user();
            synchronized (server.store) {
                return setup(me);
            }
        });
        server.on("user/setup-modify", api::setupModify);
        server.on("user/price-show", api::priceShow);
        server.on("user/price-setup", api::priceSetup);
        server.on("user-invite/code-bind", api::codeBind);
        server.on("user-audit/bind-phone", api::bindPhone);
        server.on("user/verify-phone-sms", call -> {
            Map<String, Object> me = call.user();
            String phone = call.param("phone");
            synchronized (server.store) {
                if (!phone.equals(HomeApi.str(me, "user_phone"))) throw new ApiServer.Refusal("请输入绑定的手机号");
            }
            server.login.checkedCode(phone, call.param("code"));
            return true;
        });
        server.on("user/start-delete", api::startDelete);
        server.on("user-audit/face-verify-sdk-params", api::faceParams);
        server.on("user-audit/real-person", api::realPerson);
        server.on("user-audit/idcard-ocr", api::idcardOcr);
        server.on("user-audit/real-name", api::realName);
    }

    /**
     * The account's switches, defaults filled in. Call with the store locked.
     */
    static Map<String, Object> setup(Map<String, Object> account) {
        Map<String, Object> setup = ApiServer.map();
        Object saved = account.get("user_setup");
        for (int i = 0; i < SWITCHES.length; i++) {
            Object value = saved instanceof Map ? ((Map<?, ?>) saved).get(SWITCHES[i]) : null;
            setup.put(SWITCHES[i], value instanceof Number ? value : DEFAULTS[i]);
        }
        // The server's choice of message tab (1: the newer one), not a user switch.
        setup.put("use_old_message_list", account.getOrDefault("use_old_message_list", 0));
        return setup;
    }

    /**
     * What a login tells about a deletion: the waiting time, and why an asked-for deletion was
     * dropped (the login itself cancels it).
     */
    static Map<String, Object> deleteInfo(Map<String, Object> account) {
        String reason = "";
        if (account.remove("delete_time") != null) reason = "重新登录取消注销";
        return ApiServer.map("delete_wait_time", DELETE_WAIT_SECONDS, "cancel_delete_reason", reason);
    }

    Object setupModify(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            Map<String, Object> setup = setup(me);
            boolean any = false;
            for (String key : SWITCHES) {
                if (!call.params.containsKey(key)) continue;
                int value = call.optInt(key, -1);
                boolean allowed = key.equals("wealth_charm_switch") ? value == 1 || value == 2 : value == 0 || value == 1;
                if (!allowed) throw new ApiServer.Refusal("参数错误");
                if ((key.equals("set_hide_noble") || key.equals("self_broadcast_off")) && HomeApi.str(me, "user_vipid").isEmpty()) {
                    throw new ApiServer.Refusal("开通贵族后才能设置");
                }
                // Stealth is free for men; women need the noble right (as the app checks it).
                if (key.equals("set_login_invisible") && value == 1 && !"1".equals(HomeApi.str(me, "user_gender"))
                        && !new HomeApi(server).hasRight(me, "stealth")) {
                    throw new ApiServer.Refusal("您还没有此权限，请开通相关贵族");
                }
                setup.put(key, value);
                any = true;
            }
            if (!any) throw new ApiServer.Refusal("参数错误");
            me.put("user_setup", setup);
        }
        return true;
    }

    /**
     * The current price of a chat kind: the one set, else the server's price (words are free
     * from a male, as the chat paths count them).
     */
    int price(Map<String, Object> account, String kind) {
        Object prices = account.get("user_price");
        if (prices instanceof Map && ((Map<?, ?>) prices).get(kind) instanceof Map) {
            Object price = ((Map<?, ?>) ((Map<?, ?>) prices).get(kind)).get("price");
            if (price instanceof Number) return ((Number) price).intValue();
        }
        Object fallback;
        switch (kind) {
            case "im-words":
                if (!"2".equals(HomeApi.str(account, "user_gender"))) return 0;
                fallback = server.store.settings.getOrDefault("words_price", ChatApi.WORDS_PRICE);
                break;
            case "im-audio":
                fallback = server.store.settings.getOrDefault("audio_price", CallApi.AUDIO_PRICE);
                break;
            default:
                fallback = server.store.settings.getOrDefault("video_price", CallApi.VIDEO_PRICE);
        }
        return ((Number) fallback).intValue();
    }

    /**
     * Prices are set by women only (setup 1); the options above the charm level are shown too.
     */
    Object priceShow(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            Map<String, Object> charm = BasicsApi.level(me, "charm_exp");
            Map<String, Object> reply = ApiServer.map("user_charmlv", charm);
            int setup = "2".equals(HomeApi.str(me, "user_gender")) ? 1 : 0;
            for (Map.Entry<String, int[][]> kind : PRICE_OPTIONS.entrySet()) {
                List<Object> select = new java.util.ArrayList<>();
                for (int[] option : kind.getValue()) select.add(ApiServer.map("charmlv", option[0], "val", option[1]));
                reply.put(kind.getKey(), ApiServer.map("setup", setup, "price", price(me, kind.getKey()), "select", select));
            }
            return reply;
        }
    }

    Object priceSetup(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String kind = call.param("id");
        int price = call.optInt("price", -1);
        int[][] options = PRICE_OPTIONS.get(kind);
        if (options == null) throw new ApiServer.Refusal("参数错误");
        synchronized (server.store) {
            if (!"2".equals(HomeApi.str(me, "user_gender"))) throw new ApiServer.Refusal("暂不支持调整");
            int level = (Integer) BasicsApi.level(me, "charm_exp").get("level");
            for (int[] option : options) {
                if (option[1] != price) continue;
                if (option[0] > level) throw new ApiServer.Refusal("魅力等级不足");
                Object prices = me.get("user_price");
                Map<String, Object> map = prices instanceof Map ? new HashMap<>((Map<String, Object>) prices) : new HashMap<>();
                map.put(kind, ApiServer.map("price", price));
                me.put("user_price", map);
                return true;
            }
        }
        throw new ApiServer.Refusal("价格不存在");
    }

    Object codeBind(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String code = call.param("user_code").trim().toUpperCase();
        Map<String, Object> inviter = server.store.findAccount("user_code", code);
        synchronized (server.store) {
            if (inviter == null) throw new ApiServer.Refusal("邀请码不存在");
            if (inviter == me) throw new ApiServer.Refusal("不能填写自己的邀请码");
            if (!HomeApi.str(me, "invite_user_id").isEmpty()) throw new ApiServer.Refusal("您已填写过邀请人");
            LocalDateTime created = LocalDateTime.parse(HomeApi.str(me, "create_time"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            if (created.plusDays(INVITE_DAYS).isBefore(LocalDateTime.now())) throw new ApiServer.Refusal("仅注册两天内可填写邀请人");
            me.put("invite_user_id", inviter.get("user_id"));
        }
        return true;
    }

    Object bindPhone(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String phone = call.param("phone");
        String code = call.param("code");
        synchronized (server.store) {
            if (!HomeApi.str(me, "user_phone").isEmpty()) throw new ApiServer.Refusal("已绑定手机号");
            Map<String, Object> other = server.store.findAccount("user_phone", phone);
            if (other != null) throw new ApiServer.Refusal("该手机号已绑定其他账号");
        }
        server.login.checkedCode(phone, code);
        synchronized (server.store) {
            me.put("user_phone", phone);
        }
        return true;
    }

    /**
     * The account waits for deletion and is logged out everywhere.
     */
    Object startDelete(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        if (!"yes".equals(call.param("agree"))) throw new ApiServer.Refusal("请同意注销协议");
        synchronized (server.store) {
            me.put("delete_time", Store.now());
            server.store.tokens.values().removeIf(id -> id.equals(HomeApi.str(me, "user_id")));
        }
        return true;
    }

    /**
     * An order for one face check against the picture: img_type 1 an ID card's front, 2 the avatar.
     */
    Object faceParams(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String url = call.param("img_url");
        int type = call.optInt("img_type", 0);
        if (type != 1 && type != 2) throw new ApiServer.Refusal("参数错误");
        synchronized (server.store) {
            String orderNo = "FV" + System.currentTimeMillis() + server.store.random.nextInt(1000);
            faceOrders.put(orderNo, ApiServer.map("user_id", HomeApi.str(me, "user_id"), "img_url", url, "img_type", type));
            return ApiServer.map("userid", HomeApi.str(me, "user_id"), "nonce", Integer.toHexString(server.store.random.nextInt()),
                    "sign", Integer.toHexString((orderNo + url).hashCode()), "appid", "IDA0000001",
                    "faceId", "face" + orderNo, "orderNo", orderNo, "apiVersion", "1.0.0");
        }
    }

    /**
     * Uses up the order when it is the caller's, of the type and for the picture given.
     */
    void useOrder(Map<String, Object> me, String orderNo, int type, String url) {
        Map<String, Object> order = faceOrders.get(orderNo);
        if (order == null || !HomeApi.str(me, "user_id").equals(order.get("user_id")) || !order.get("img_type").equals(type)
                || !url.equals(order.get("img_url"))) {
            throw new ApiServer.Refusal("人脸核验未通过，请重新认证");
        }
        faceOrders.remove(orderNo);
    }

    Object realPerson(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String avatar = call.param("user_avatar");
        synchronized (server.store) {
            useOrder(me, call.param("order_no"), 2, avatar);
            me.put("user_avatar", avatar);
            me.put("user_identity", "2");
        }
        return true;
    }

    Object idcardOcr(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        call.param("img_url");
        synchronized (server.store) {
            Object read = server.store.settings.get("idcard_ocr");
            Map<?, ?> found = read instanceof Map ? (Map<?, ?>) read : Map.of();
            String idNum = String.valueOf(found.containsKey("IdNum") ? found.get("IdNum") : "");
            Map<String, Object> owner = idNum.isEmpty() ? null : server.store.findAccount("id_card", idNum);
            return ApiServer.map("Name", found.containsKey("Name") ? found.get("Name") : "", "IdNum", idNum,
                    "idcard_exists", owner != null && owner != me ? 1 : 0);
        }
    }

    /**
     * An ID number of 18 characters whose last one is the GB 11643 check character.
     */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    Object realName(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String front = call.param("front_img_url");
        call.param("back_img_url");
        String name = call.param("real_name").trim();
        String id = call.param("id_card").trim().toUpperCase();
        if (!validIdCard(id)) throw new ApiServer.Refusal("身份证号码有误");
        synchronized (server.store) {
            if ("2".equals(HomeApi.str(me, "user_realname"))) throw new ApiServer.Refusal("您已通过实名认证");
            Map<String, Object> owner = server.store.findAccount("id_card", id);
            if (owner != null && owner != me) throw new ApiServer.Refusal("身份证信息已存在！");
            useOrder(me, call.param("order_no"), 1, front);
            me.put("real_name", name);
            me.put("id_card", id);
            me.put("user_realname", "2");
        }
        return true;
    }
}
