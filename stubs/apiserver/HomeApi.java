// Stand-in for the app's HTTP API server (not served): the home screen's paths: user lists, search, random match, videos.
package apiserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Lists are made of the registered accounts (a name and a gender), the caller's own account left
 * out; a user sees the other gender. "user_apponline" is "1" while the user is online (the chat
 * socket keeps it, see SocketApi). The caller's position is the one it last sent to
 * main/list-nearby ("lng", "lat" in its account). "greeted_ids" in the caller's account are the
 * users it has greeted (kept by the greeting paths). Balances are "user_gold"; a male's video or
 * audio match costs "match_price" (settings) a minute and needs that much to start. Noble rights
 * come from the noble level "user_vipid" (RIGHTS); the seven-day sign-in keeps "signin_days" and
 * "signin_date"; stealth and online reminders are "stealth_users" / "remind_users".
 */
final class HomeApi {
    static final int MATCH_PRICE = 60;
    final ApiServer server;

    HomeApi(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        HomeApi api = new HomeApi(server);
        server.on("main/list-online", api::listOnline);
        server.on("main/list-nearby", api::listNearby);
        server.on("main/search", api::search);
        server.on("main/rand-avatar", api::randAvatar);
        server.on("main/online-video-list", api::videoList);
        server.on("main/alert-video-match", api::alertVideoMatch);
        server.on("main/banner-center", call -> {
            call.user();
            synchronized (server.store) {
                return server.store.settings.getOrDefault("center_banners", List.of());
            }
        });
        server.on("main/go-between-index", call -> {
            call.user();
            return ApiServer.map("login_after_minute", api.setting("go_between_minute", 5));
        });
        server.on("main/index-private-accost", api::privateAccost);
        server.on("chat/match-index", api::matchIndex);
        server.on("chat/match-switch", api::matchSwitch);
        server.on("chat/match-dial", api::matchDial);
        // The wallet area's sign-in and noble rights, kept here for the home screen's sign-in popup.
        server.on("vip/get-vip-rights", api::vipRights);
        server.on("user-signin/signin-config", api::signinConfig);
        server.on("user-signin/start-signin", api::startSignin);
        // Stealth (hidden from a user) and online reminders of a user, listed by the home area's
        // stealth and online-notify lists.
        for (String kind : new String[]{"stealth", "remind"}) {
            server.on("vip/add-" + kind + "-user", call -> api.setMark(call, kind, true));
            server.on("vip/cancel-" + kind + "-user", call -> api.setMark(call, kind, false));
            server.on("vip/" + kind + "-state", call -> api.markState(call, kind));
            server.on("vip/" + kind + "-user-list", call -> api.markList(call, kind));
        }
    }

    int setting(String key, int fallback) {
        synchronized (server.store) {
            Object value = server.store.settings.get(key);
            return value instanceof Number ? ((Number) value).intValue() : fallback;
        }
    }

    static String str(Map<String, Object> account, String key) {
        Object value = account.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    static boolean registered(Map<String, Object> account) {
        return !str(account, "user_name").isEmpty() && !str(account, "user_gender").isEmpty() && "1".equals(str(account, "user_state"));
    }

    /**
     * The registered accounts the caller may see: the other gender, itself left out.
     */
    List<Map<String, Object>> others(Map<String, Object> me) {
        List<Map<String, Object>> list = new ArrayList<>();
        String gender = str(me, "user_gender");
        for (Map<String, Object> account : server.store.accounts.values()) {
            if (account == me || !registered(account)) continue;
            if (!gender.isEmpty() && gender.equals(str(account, "user_gender"))) continue;
            list.add(account);
        }
        return list;
    }

    static boolean online(Map<String, Object> account) {
        return "1".equals(str(account, "user_apponline"));
    }

    static List<Object> list(Object value) {
        return value instanceof Collection ? new ArrayList<>((Collection<?>) value) : new ArrayList<>();
    }

    /**
     * One row of the online and nearby lists.
     */
    Map<String, Object> row(Map<String, Object> me, Map<String, Object> account, String address) {
        Map<String, Object> row = ApiServer.map("user_id", str(account, "user_id"), "user_name", str(account, "user_name"),
                "user_avatar", str(account, "user_avatar"), "user_birthday", str(account, "user_birthday"),
                "address", address, "user_apponline", online(account) ? "1" : "2", "user_gender", str(account, "user_gender"),
                "user_identity", str(account, "user_identity"), "user_realauth", "2".equals(str(account, "user_realname")) ? "1" : "2",
                "user_signature", str(account, "user_signature"),
                "one_click_greet", list(me.get("greeted_ids")).contains(str(account, "user_id")) ? 1 : 0,
                "user_image", list(account.get("user_image")));
        if (!str(account, "user_vipid").isEmpty()) row.put("user_vipid", str(account, "user_vipid"));
        return row;
    }

    /**
     * {list, has_next} of one page (pages count from 1).
     */
    static Map<String, Object> page(List<Map<String, Object>> rows, int page, int size) {
        size = Math.max(size, 1);
        int from = Math.min(Math.max(page - 1, 0) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        return ApiServer.map("list", new ArrayList<>(rows.subList(from, to)), "has_next", to < rows.size());
    }

    /**
     * Online users first, then the newest accounts.
     */
    Object listOnline(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            List<Map<String, Object>> accounts = others(me);
            Collections.reverse(accounts);
            accounts.sort(Comparator.comparing(account -> online(account) ? 0 : 1));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> account : accounts) rows.add(row(me, account, ""));
            return page(rows, call.optInt("page", 1), call.optInt("page_size", 50));
        }
    }

    /**
     * Keeps the caller's position and lists the users with a known position, nearest first; the
     * address is the distance.
     */
    Object listNearby(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        double[] position = position(call);
        double lng = position[0], lat = position[1];
        synchronized (server.store) {
            me.put("lng", lng);
            me.put("lat", lat);
            List<Object[]> found = new ArrayList<>();
            for (Map<String, Object> account : others(me)) {
                if (!(account.get("lng") instanceof Double) || !(account.get("lat") instanceof Double)) continue;
                found.add(new Object[]{account, distanceKm(lat, lng, (Double) account.get("lat"), (Double) account.get("lng"))});
            }
            found.sort(Comparator.comparingDouble(item -> (Double) item[1]));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object[] item : found) {
                @SuppressWarnings("unchecked") Map<String, Object> account = (Map<String, Object>) item[0];
                rows.add(row(me, account, String.format(Locale.ROOT, "%.1fkm", (Double) item[1])));
            }
            return page(rows, call.optInt("page", 1), call.optInt("page_size", 50));
        }
    }

    /** The call's lng and lat, or a refusal when either is not a number. */
    static double[] position(ApiServer.Call call) {
        try {
            return new double[]{Double.parseDouble(call.param("lng")), Double.parseDouble(call.param("lat"))};
        } catch (NumberFormatException e) {
            throw new ApiServer.Refusal("位置信息有误");
        }
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * By id or number (exactly) or by a part of the name, any gender.
     */
    Object search(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String word = call.param("wd").trim();
        synchronized (server.store) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> account : server.store.accounts.values()) {
                if (account == me || !registered(account)) continue;
                if (word.equals(str(account, "user_id")) || word.equals(str(account, "user_number")) || str(account, "user_name").contains(word)) {
                    rows.add(ApiServer.map("user_id", str(account, "user_id"), "user_name", str(account, "user_name"),
                            "user_avatar", str(account, "user_avatar"), "user_number", str(account, "user_number")));
                }
            }
            return page(rows, call.optInt("page", 1), call.optInt("page_size", 20));
        }
    }

    /**
     * Avatars of other users in random order, for the "leave the match?" dialog.
     */
    Object randAvatar(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> account : others(me)) {
                if (!str(account, "user_avatar").isEmpty()) rows.add(ApiServer.map("user_avatar", str(account, "user_avatar")));
            }
            Collections.shuffle(rows, server.store.random);
            return new ArrayList<>(rows.subList(0, Math.min(Math.max(call.optInt("limit", 20), 0), rows.size())));
        }
    }

    /**
     * Users with a video ("user_videos": [{video, cover}] in the account), online ones first; a page
     * is a plain array.
     */
    Object videoList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            List<Map<String, Object>> accounts = new ArrayList<>();
            for (Map<String, Object> account : others(me)) {
                if (!list(account.get("user_videos")).isEmpty()) accounts.add(account);
            }
            accounts.sort(Comparator.comparing(account -> online(account) ? 0 : 1));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> account : accounts) {
                Object first = list(account.get("user_videos")).get(0);
                Map<?, ?> video = first instanceof Map ? (Map<?, ?>) first : Map.of("video", String.valueOf(first));
                List<Object> images = list(account.get("user_image"));
                Map<String, Object> row = ApiServer.map("user_id", str(account, "user_id"), "user_avatar", str(account, "user_avatar"),
                        "user_image", images.isEmpty() ? "" : String.valueOf(images.get(0)),
                        "user_videos", String.valueOf(video.get("video")),
                        "videos_cover", video.get("cover") == null ? "" : String.valueOf(video.get("cover")),
                        "user_videos_readnum", str(account, "user_videos_readnum").isEmpty() ? "0" : str(account, "user_videos_readnum"),
                        "user_name", str(account, "user_name"), "user_apponline", online(account) ? "1" : "2",
                        "user_gender", str(account, "user_gender"), "user_birthday", str(account, "user_birthday"),
                        "user_signature", str(account, "user_signature"),
                        "user_city", str(account, "user_city").isEmpty() ? "0" : str(account, "user_city"));
                if (!str(account, "user_vipid").isEmpty()) row.put("user_vipid", str(account, "user_vipid"));
                rows.add(row);
            }
            int size = Math.max(call.optInt("size", 20), 1);
            int from = Math.min(Math.max(call.optInt("page", 1) - 1, 0) * size, rows.size());
            return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
        }
    }

    /**
     * One online user of the other gender with an avatar, offered as a "fated" video match.
     */
    Object alertVideoMatch(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> account : others(me)) {
                if (online(account) && !str(account, "user_avatar").isEmpty()) found.add(account);
            }
            // Nobody to suggest: an empty answer, which the app passes over without a word.
            if (found.isEmpty()) return ApiServer.map();
            Map<String, Object> account = found.get(server.store.random.nextInt(found.size()));
            return ApiServer.map("user_id", str(account, "user_id"), "user_avatar", str(account, "user_avatar"),
                    "fatematch_degree", 80 + server.store.random.nextInt(20));
        }
    }

    /**
     * The private-accost rules (first and later push intervals) and the caller's accost count.
     */
    Object privateAccost(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            Map<String, Object> reply = ApiServer.map("accost_total", list(me.get("greeted_ids")).size(),
                    "limit_state", "2".equals(str(me, "user_gender")) ? 1 : 0,
                    "flow_rule", ApiServer.map("before_minute", setting("accost_before_minute", 10),
                            "before_frequency", setting("accost_before_frequency", 3),
                            "today_maxtimes", setting("accost_today_maxtimes", 30),
                            "after_minute", setting("accost_after_minute", 30),
                            "after_frequency", setting("accost_after_frequency", 1)),
                    "first_interval_minute", setting("accost_before_minute", 10),
                    "first_pushflow_times", setting("accost_before_frequency", 3),
                    "first_lasts_minute", setting("accost_first_lasts_minute", 60),
                    "then_interval_minute", setting("accost_after_minute", 30),
                    "then_pushflow_times", setting("accost_after_frequency", 1));
            if (!str(me, "last_accost_time").isEmpty()) reply.put("lastaccost_time", str(me, "last_accost_time"));
            return reply;
        }
    }

    int gold(Map<String, Object> account) {
        Object value = account.get("user_gold");
        try {
            return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(String.valueOf(value));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * switch: whether the caller (a female) takes video matches; call_rich: whether the caller
     * (a male) can pay a minute of matching.
     */
    Object matchIndex(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            return ApiServer.map("switch", "1".equals(str(me, "match_switch")) ? 1 : 0,
                    "call_rich", gold(me) >= setting("match_price", MATCH_PRICE) ? 1 : 0,
                    "price", setting("match_price", MATCH_PRICE));
        }
    }

    /**
     * Only a female with real-person certification (user_identity 2) takes matches.
     */
    Object matchSwitch(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String value = call.param("switch");
        synchronized (server.store) {
            if (!"2".equals(str(me, "user_gender"))) throw new ApiServer.Refusal("仅女用户可开启匹配");
            if (!"2".equals(str(me, "user_identity"))) throw new ApiServer.Refusal("通过真人认证后才可进行匹配！");
            me.put("match_switch", "1".equals(value) ? "1" : "0");
            return true;
        }
    }

    /**
     * Picks an online female not matched before in this session (filter_userid) and not busy in a
     * call: state 1 with the call's info (a call from the caller to her, chat_scene 2), -4 when the
     * caller can't pay a minute, 0 when nobody is free. Video matches only go to users who turned
     * matching on.
     */
    Object matchDial(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String media = call.param("chat_mediae");
        if (!media.equals("im-audio") && !media.equals("im-video")) throw new ApiServer.Refusal("参数错误");
        Set<String> skip = new HashSet<>();
        for (String id : call.opt("filter_userid", "").split(",")) skip.add(id.trim());
        synchronized (server.store) {
            int price = setting("match_price", MATCH_PRICE);
            if (gold(me) < price) return ApiServer.map("state", -4);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> account : others(me)) {
                if (!online(account) || skip.contains(str(account, "user_id")) || CallRecords.busy(server, str(account, "user_id"))) continue;
                if (media.equals("im-video") && !"1".equals(str(account, "match_switch"))) continue;
                found.add(account);
            }
            if (found.isEmpty()) return ApiServer.map("state", 0);
            Map<String, Object> peer = found.get(server.store.random.nextInt(found.size()));
            return ApiServer.map("state", 1, "info", CallRecords.open(server, me, peer, media, 2, price));
        }
    }

    static final int[] SIGNIN_GOLD = {10, 20, 30, 40, 50, 60, 100};
    /**
     * The lowest noble level (user_vipid) that has each right.
     */
    static final Map<String, Integer> RIGHTS = Map.of("visitor", 1, "double", 1, "remind", 2, "stealth", 3, "broad", 4);

    boolean hasRight(Map<String, Object> account, String code) {
        int level;
        try {
            level = Integer.parseInt(str(account, "user_vipid"));
        } catch (NumberFormatException e) {
            level = 0;
        }
        Integer needed = RIGHTS.get(code);
        return needed != null && level >= needed;
    }

    Object vipRights(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String code = call.param("code");
        synchronized (server.store) {
            return hasRight(me, code);
        }
    }

    /**
     * Days signed in a row ("signin_days", reset when a day is missed or after the seventh) and
     * the last one ("signin_date").
     */
    int signedDays(Map<String, Object> account) {
        String last = str(account, "signin_date");
        java.time.LocalDate today = java.time.LocalDate.now();
        Object days = account.get("signin_days");
        int count = days instanceof Number ? ((Number) days).intValue() : 0;
        if (last.equals(today.toString())) return count;
        if (last.equals(today.minusDays(1).toString()) && count < SIGNIN_GOLD.length) return count;
        return 0;
    }

    /**
     * The seven days: state 2 signed, 1 today's still to sign, 0 later.
     */
    Object signinConfig(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            int signed = signedDays(me);
            boolean today = java.time.LocalDate.now().toString().equals(str(me, "signin_date"));
            List<Object> days = new ArrayList<>();
            for (int i = 0; i < SIGNIN_GOLD.length; i++) {
                int state = i < signed ? 2 : i == signed && !today ? 1 : 0;
                days.add(ApiServer.map("day", i + 1, "state", state, "reward", List.of(ApiServer.map("client_type", "user_gold",
                        "num", SIGNIN_GOLD[i], "val", SIGNIN_GOLD[i] + "金币"))));
            }
            return days;
        }
    }

    /**
     * Signs today in: the day's gold (twice as much with the "double" right) goes to user_gold.
     */
    Object startSignin(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            String today = java.time.LocalDate.now().toString();
            if (today.equals(str(me, "signin_date"))) throw new ApiServer.Refusal("今日已签到");
            int day = signedDays(me) + 1;
            int reward = SIGNIN_GOLD[day - 1] * (hasRight(me, "double") ? 2 : 1);
            me.put("signin_days", day);
            me.put("signin_date", today);
            me.put("user_gold", gold(me) + reward);
            return true;
        }
    }

    /**
     * The caller's marks of a kind: user id -> time set ("stealth_users", "remind_users").
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> marks(Map<String, Object> account, String kind) {
        return (Map<String, Object>) account.computeIfAbsent(kind + "_users", key -> new java.util.LinkedHashMap<String, Object>());
    }

    /**
     * Stealth needs the noble right (males have it), reminders the "remind" right.
     */
    Object setMark(ApiServer.Call call, String kind, boolean add) {
        Map<String, Object> me = call.user();
        String userId = call.param(kind + "_user_id");
        synchronized (server.store) {
            if (add) {
                boolean allowed = kind.equals("stealth") && "1".equals(str(me, "user_gender")) || hasRight(me, kind);
                if (!allowed) throw new ApiServer.Refusal("开通贵族后才可使用");
                if (!server.store.accounts.containsKey(userId)) throw new ApiServer.Refusal("用户不存在");
                marks(me, kind).put(userId, Store.now());
            } else {
                marks(me, kind).remove(userId);
            }
            return true;
        }
    }

    Object markState(ApiServer.Call call, String kind) {
        Map<String, Object> me = call.user();
        String userId = call.param(kind + "_user_id");
        synchronized (server.store) {
            return marks(me, kind).containsKey(userId);
        }
    }

    Object markList(ApiServer.Call call, String kind) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, Object> mark : marks(me, kind).entrySet()) {
                Map<String, Object> account = server.store.accounts.get(mark.getKey());
                if (account == null) continue;
                rows.add(ApiServer.map("user_id", mark.getKey(), "user_name", str(account, "user_name"),
                        "user_avatar", str(account, "user_avatar"), "create_time", mark.getValue()));
            }
            return rows;
        }
    }
}
