// Stand-in for the app's HTTP API server (not served): profiles, follows, visits, blacklist and profile edits.
package apiserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Kept in the accounts: "follow_ids" / "fan_ids" (follows), "black_ids" (blacklist), "visitor_ids"
 * (unread visitors, cleared by browse/browse-me), "browse_me" / "my_browse" (visit rows
 * {user_id, times, browse_time}, newest first, written by user/friend-data), "dynamics" (a user's
 * moments, kept by the moments area), "topics" (own greet phrases {id, content, state}),
 * "lng" / "lat" / "address", and the profile fields edited by user-audit/up-*. A banned user has
 * user_state "-1" with "ban_reason" and "ban_date".
 */
final class UserApi {
    final ApiServer server;

    UserApi(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        UserApi api = new UserApi(server);
        server.on("user/friend-data", api::friendData);
        server.on("friend/follow-friend", call -> api.follow(call, true));
        server.on("friend/cancel-follow", call -> api.follow(call, false));
        server.on("friend/follow-list", call -> api.relationList(call, "follow_ids"));
        server.on("friend/fans-list", call -> api.relationList(call, "fan_ids"));
        server.on("browse/browse-me", call -> api.browseList(call, "browse_me"));
        server.on("browse/my-browse", call -> api.browseList(call, "my_browse"));
        server.on("friend/blacklist-state", call -> {
            Map<String, Object> me = call.user();
            synchronized (server.store) {
                return CallApi.ids(me, "black_ids").contains(call.param("black_user_id"));
            }
        });
        server.on("friend/add-blacklist", call -> api.mark(call, "black_ids", "black_user_id", true));
        server.on("friend/cancel-blacklist", call -> api.mark(call, "black_ids", "black_user_id", false));
        server.on("friend/blacklist-list", api::blackList);
        server.on("user-dynamic/my-dynamic", call -> api.dynamics(call, call.user()));
        server.on("user-dynamic/other-dynamic", call -> api.dynamics(call, api.account(call.param("friend_user_id"))));
        server.on("main/violators-list", api::violators);
        server.on("user/coordinate", call -> {
            Map<String, Object> me = call.user();
            double[] position = HomeApi.position(call);
            synchronized (server.store) {
                // Kept as numbers, as main/list-nearby reads them.
                me.put("lng", position[0]);
                me.put("lat", position[1]);
                me.put("address", call.opt("address", ""));
            }
            return true;
        });
        server.on("user-audit/audio-template", call -> {
            call.user();
            return ApiServer.map("content", "你好呀，很高兴在这里遇见你。我喜欢旅行和美食，也喜欢安静地听一首歌。希望能和你聊聊天，交个朋友。");
        });
        // Profile edits: each field is checked and stored, and the reply's state 1 means saved.
        String[][] fields = {{"height", "user_height"}, {"weight", "user_weight"}, {"education", "user_education"},
                {"job", "user_job"}, {"yearincome", "user_yearincome"}, {"emotion", "user_emotion"},
                {"birthday", "user_birthday"}, {"signature", "user_signature"}, {"avatar", "user_avatar"}};
        for (String[] field : fields) {
            server.on("user-audit/up-" + field[0], call -> api.edit(call, field[0], field[1]));
        }
        server.on("user-audit/up-name", call -> {
            String name = call.opt("name", "").trim();
            if (name.isEmpty() || name.length() > 12) throw new ApiServer.Refusal("昵称需为1-12个字");
            synchronized (server.store) {
                Map<String, Object> other = server.store.findAccount("user_name", name);
                if (other != null && other != call.user()) return ApiServer.map("state", 2);
            }
            return api.edit(call, "name", "user_name");
        });
        server.on("user-audit/up-prov-city", call -> {
            Map<String, Object> me = call.user();
            synchronized (server.store) {
                me.put("user_province", call.param("province"));
                me.put("user_city", call.param("city"));
            }
            return ApiServer.map("state", "1");
        });
        server.on("user-audit/up-audio", call -> {
            Map<String, Object> me = call.user();
            synchronized (server.store) {
                me.put("user_audio", ApiServer.map("audio", call.param("audio"), "duration", call.param("duration")));
            }
            return ApiServer.map("state", 1);
        });
        server.on("user-audit/up-image", call -> {
            Map<String, Object> me = call.user();
            List<String> images = new ArrayList<>();
            for (Object url : array(call.opt("image", "[]"))) images.add(String.valueOf(url));
            if (images.size() > 9) throw new ApiServer.Refusal("最多9张照片");
            synchronized (server.store) {
                me.put("user_image", images);
            }
            return ApiServer.map("state", 1);
        });
        server.on("user-audit/up-videos", call -> {
            Map<String, Object> me = call.user();
            List<Map<String, Object>> videos = new ArrayList<>();
            // The app sends a JSON array of {"video": url, "cover": url}.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{[^}]*\\}").matcher(call.opt("videos", "[]"));
            while (m.find()) {
                videos.add(ApiServer.map("video", field(m.group(), "video"), "cover", field(m.group(), "cover")));
            }
            if (videos.size() > 4) throw new ApiServer.Refusal("最多4个视频");
            synchronized (server.store) {
                me.put("user_videos", videos);
            }
            return ApiServer.map("state", 1);
        });
        // Greet phrases: the user's own list and the hot list; the greetings passed for use (ChatApi's review: state "2").
        server.on("user/topics-list", call -> api.page(call, HomeApi.list(call.user().get("topics"))));
        server.on("main/topics", call -> {
            call.user();
            List<Object> hot = new ArrayList<>();
            String[] texts = {"你好呀，在忙什么呢？", "今天过得怎么样？", "周末有什么安排吗？", "喜欢看什么电影？", "你的头像很好看！"};
            for (int i = 0; i < texts.length; i++) hot.add(ApiServer.map("id", String.valueOf(i + 1), "content", texts[i]));
            return hot;
        });
        server.on("user/pass-greet-list", call -> {
            List<Object> passed = new ArrayList<>();
            for (Object greet : HomeApi.list(call.user().get("greets"))) {
                if (greet instanceof Map && "2".equals(String.valueOf(((Map<?, ?>) greet).get("state")))) passed.add(greet);
            }
            return passed;
        });
    }

    Map<String, Object> account(String userId) {
        synchronized (server.store) {
            Map<String, Object> account = server.store.accounts.get(userId);
            if (account == null) throw new ApiServer.Refusal("用户不存在");
            return account;
        }
    }

    /**
     * A list sent as text: a JSON array of strings, or the "[a, b]" text of a Java list.
     */
    static List<Object> array(String text) {
        List<Object> list = new ArrayList<>();
        String inner = text.trim().replaceAll("^\\[|\\]$", "");
        for (String part : inner.split(",")) {
            String item = part.trim().replaceAll("^\"|\"$", "").replace("\\/", "/");
            if (!item.isEmpty()) list.add(item);
        }
        return list;
    }

    /**
     * The string value of key in a flat JSON object's text, or "".
     */
    static String field(String object, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(object);
        return m.find() ? m.group(1).replace("\\/", "/") : "";
    }

    static void toggle(Map<String, Object> account, String key, String id, boolean add) {
        List<String> ids = CallApi.ids(account, key);
        ids.remove(id);
        if (add) ids.add(id);
        account.put(key, ids);
    }

    Object follow(ApiServer.Call call, boolean add) {
        Map<String, Object> me = call.user();
        String id = call.param("friend_user_id");
        Map<String, Object> friend = account(id);
        if (friend == me) throw new ApiServer.Refusal("不能关注自己");
        synchronized (server.store) {
            toggle(me, "follow_ids", id, add);
            toggle(friend, "fan_ids", HomeApi.str(me, "user_id"), add);
        }
        return true;
    }

    Object mark(ApiServer.Call call, String key, String param, boolean add) {
        Map<String, Object> me = call.user();
        String id = call.param(param);
        account(id);
        synchronized (server.store) {
            toggle(me, key, id, add);
        }
        return true;
    }

    Object edit(ApiServer.Call call, String param, String key) {
        Map<String, Object> me = call.user();
        String value = call.param(param);
        synchronized (server.store) {
            me.put(key, value);
        }
        return ApiServer.map("state", 1);
    }

    /**
     * A user's page as parseUserDetail reads it; viewing another user records the visit.
     */
    Object friendData(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        Map<String, Object> friend = account(call.param("friend_user_id"));
        synchronized (server.store) {
            String myId = HomeApi.str(me, "user_id");
            String friendId = HomeApi.str(friend, "user_id");
            if (friend != me) {
                visit(friend, "browse_me", myId);
                visit(me, "my_browse", friendId);
                toggle(friend, "visitor_ids", myId, true);
            }
            Map<String, Object> data = ApiServer.map();
            for (String key : new String[]{"user_name", "user_number", "user_avatar", "user_birthday", "user_height",
                    "user_weight", "user_job", "user_education", "user_city", "user_yearincome", "user_emotion",
                    "user_signature", "user_gender", "user_identity", "user_realname", "user_apponline"}) {
                data.put(key, HomeApi.str(friend, key));
            }
            if (!HomeApi.str(friend, "user_vipid").isEmpty()) data.put("user_vipid", HomeApi.str(friend, "user_vipid"));
            data.put("user_image", HomeApi.list(friend.get("user_image")));
            data.put("user_videos", HomeApi.list(friend.get("user_videos")));
            Object audio = friend.get("user_audio");
            data.put("user_audio", audio instanceof Map ? audio : "");
            data.put("im-video", ApiServer.map("price", new CallApi(server).price(friend, "im-video")));
            data.put("user_wealthlv", BasicsApi.level(friend, "wealth_exp"));
            data.put("user_charmlv", BasicsApi.level(friend, "charm_exp"));
            data.put("follow_flag", CallApi.ids(me, "follow_ids").contains(friendId) ? "1" : "0");
            data.put("user_phone_auth", HomeApi.str(friend, "user_phone").isEmpty() ? "0" : "1");
            data.put("address", HomeApi.str(friend, "address"));
            data.put("stream_relation_userid", "");
            data.put("user_block_duratime", "-1".equals(HomeApi.str(friend, "user_state")) ? HomeApi.str(friend, "ban_date") : "");
            data.put("user_state", ChatApi.destroyed(friend) ? "-1" : "1");
            return data;
        }
    }

    static void visit(Map<String, Object> account, String key, String userId) {
        List<Object> rows = HomeApi.list(account.get(key));
        int times = 0;
        for (Object row : new ArrayList<>(rows)) {
            if (row instanceof Map && userId.equals(String.valueOf(((Map<?, ?>) row).get("user_id")))) {
                times = Integer.parseInt(String.valueOf(((Map<?, ?>) row).get("times")));
                rows.remove(row);
            }
        }
        rows.add(0, ApiServer.map("user_id", userId, "times", String.valueOf(times + 1), "browse_time", Store.now()));
        account.put(key, rows);
    }

    List<Object> page(ApiServer.Call call, List<Object> all) {
        int size = Math.max(1, call.optInt("size", call.optInt("page_size", 20)));
        int from = (Math.max(1, call.optInt("page", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    Map<String, Object> userRow(Map<String, Object> account) {
        Map<String, Object> row = ApiServer.map("user_id", HomeApi.str(account, "user_id"), "user_name", HomeApi.str(account, "user_name"),
                "user_avatar", HomeApi.str(account, "user_avatar"), "user_gender", HomeApi.str(account, "user_gender"),
                "user_birthday", HomeApi.str(account, "user_birthday"), "user_apponline", HomeApi.str(account, "user_apponline"),
                "user_identity", HomeApi.str(account, "user_identity"), "user_realname", HomeApi.str(account, "user_realname"));
        if (!HomeApi.str(account, "user_vipid").isEmpty()) row.put("user_vipid", HomeApi.str(account, "user_vipid"));
        return row;
    }

    /**
     * The blacklist screen's rows {user_id, user_name, user_avatar, create_time}, newest first; the
     * time of adding is not kept, so create_time is "".
     */
    Object blackList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        List<Object> rows = new ArrayList<>();
        synchronized (server.store) {
            List<String> ids = CallApi.ids(me, "black_ids");
            for (int i = ids.size() - 1; i >= 0; i--) {
                Map<String, Object> other = server.store.accounts.get(ids.get(i));
                if (other == null) continue;
                rows.add(ApiServer.map("user_id", ids.get(i), "user_name", HomeApi.str(other, "user_name"),
                        "user_avatar", HomeApi.str(other, "user_avatar"), "create_time", ""));
            }
        }
        return rows;
    }

    Object relationList(ApiServer.Call call, String key) {
        Map<String, Object> me = call.user();
        List<Object> rows = new ArrayList<>();
        synchronized (server.store) {
            List<String> ids = CallApi.ids(me, key);
            for (int i = ids.size() - 1; i >= 0; i--) {
                Map<String, Object> other = server.store.accounts.get(ids.get(i));
                if (other == null) continue;
                Map<String, Object> row = userRow(other);
                row.put("friend_user_id", ids.get(i));
                rows.add(row);
            }
        }
        return page(call, rows);
    }

    Object browseList(ApiServer.Call call, String key) {
        Map<String, Object> me = call.user();
        List<Object> rows = new ArrayList<>();
        synchronized (server.store) {
            for (Object visit : HomeApi.list(me.get(key))) {
                Map<?, ?> v = (Map<?, ?>) visit;
                Map<String, Object> other = server.store.accounts.get(String.valueOf(v.get("user_id")));
                if (other == null) continue;
                Map<String, Object> row = userRow(other);
                row.put("friend_user_id", v.get("user_id"));
                row.put("times", v.get("times"));
                row.put("browse_time", v.get("browse_time"));
                rows.add(row);
            }
            if (key.equals("browse_me")) me.put("visitor_ids", new ArrayList<String>());
        }
        return page(call, rows);
    }

    Object dynamics(ApiServer.Call call, Map<String, Object> owner) {
        call.user();
        synchronized (server.store) {
            return page(call, MomentApi.rows(server, call.user(), HomeApi.list(owner.get("dynamics"))));
        }
    }

    Object violators(ApiServer.Call call) {
        call.user();
        List<Object> rows = new ArrayList<>();
        synchronized (server.store) {
            for (Map<String, Object> account : server.store.accounts.values()) {
                if (!"-1".equals(HomeApi.str(account, "user_state"))) continue;
                rows.add(ApiServer.map("user", ApiServer.map("user_id", HomeApi.str(account, "user_id"),
                                "user_name", HomeApi.str(account, "user_name")),
                        "reason_name", HomeApi.str(account, "ban_reason"), "create_date", HomeApi.str(account, "ban_date")));
            }
        }
        return ApiServer.map("total", rows.size(), "list", page(call, rows));
    }
}
