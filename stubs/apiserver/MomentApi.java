// Stand-in for the app's HTTP API server (not served): moments, their likes, the greetings sent from moments and lists, and reports.
package apiserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A moment is kept in its author's "dynamics" (newest first) as {did, user_id, content, pic,
 * video [{video, cover}], create_time, like_ids}; rows() shows it to a viewer. Greeting a user puts
 * it into the greeter's "greeted_ids"; a poke is free POKES_PER_DAY times a day ("poke_date",
 * "poke_count"), a one-click greeting costs "one_click_price" (settings) coins. Reports are kept
 * here: state 1 waiting, 2 more needed, 3 upheld, 4 rejected, 5 withdrawn.
 */
final class MomentApi {
    static final int POKES_PER_DAY = 20;
    static final int ONE_CLICK_PRICE = 1;
    static final int MAX_TEXT = 200, MAX_PICS = 9, MAX_REPORT_IMAGES = 3, REASONS = 7, ONEKEY_USERS = 6;

    final ApiServer server;
    final List<Map<String, Object>> reports;
    int lastDid, lastRid;

    MomentApi(ApiServer server) {
        this.server = server;
        this.reports = server.store.reports;
    }

    static void register(ApiServer server) {
        MomentApi api = new MomentApi(server);
        server.on("user-dynamic/dynamic-list", call -> api.feed(call, false));
        server.on("user-dynamic/friend-dynamic", call -> api.feed(call, true));
        server.on("user-dynamic/publish-dynamic", api::publish);
        server.on("user-dynamic/likes-dynamic", call -> api.like(call, true));
        server.on("user-dynamic/dislike-dynamic", call -> api.like(call, false));
        server.on("user-dynamic/delete-dynamic", api::delete);
        server.on("gift/send-accost-gift", api::accostGift);
        server.on("main/one-poke-greet", api::poke);
        server.on("main/one-click-greet", api::oneClick);
        server.on("main/list-onekey-accost", api::onekeyList);
        server.on("main/send-accost-onekey", api::onekeySend);
        server.on("user-report/start-report", api::startReport);
        server.on("user-report/report-list", call -> api.reportList(call, "user_id", "be_user_id"));
        server.on("user-report/be-report-list", call -> api.reportList(call, "be_user_id", "user_id"));
        server.on("user-report/delete-report", api::withdrawReport);
        server.on("user-report/reply-list", api::replyList);
        server.on("user-report/add-reply", api::addReply);
    }

    /**
     * Items of a list sent as a form field: the text of a Java list ("[a, b]", "[{cover=c,
     * video=v}]") or a JSON array of strings ("[\"a\",\"b\"]").
     */
    static List<Object> parseList(String text) {
        List<Object> items = new ArrayList<>();
        text = text == null ? "" : text.trim();
        if (text.isEmpty() || text.equals("[]")) return items;
        if (!text.startsWith("[") || !text.endsWith("]")) throw new ApiServer.Refusal("参数错误");
        String body = text.substring(1, text.length() - 1).trim();
        if (body.startsWith("\"")) {
            for (String item : body.split("\",\\s*\"")) items.add(item.replace("\"", "").replace("\\/", "/"));
        } else if (body.startsWith("{")) {
            for (String entry : body.substring(1, body.length() - 1).split("\\}, \\{")) {
                Map<String, Object> map = ApiServer.map();
                for (String pair : entry.split(", ")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
                items.add(map);
            }
        } else {
            for (String item : body.split(", ")) items.add(item);
        }
        return items;
    }

    Map<String, Object> account(String userId) {
        Map<String, Object> account = userId == null ? null : server.store.accounts.get(userId);
        if (account == null) throw new ApiServer.Refusal("用户不存在");
        return account;
    }

    /**
     * The moment as the viewer sees it. Call with the store locked.
     */
    Map<String, Object> row(Map<String, Object> me, Map<?, ?> moment) {
        Map<String, Object> author = server.store.accounts.get(String.valueOf(moment.get("user_id")));
        List<String> likes = CallApi.ids(ApiServer.map("ids", moment.get("like_ids")), "ids");
        Map<String, Object> row = ApiServer.map("did", moment.get("did"), "user_id", moment.get("user_id"),
                "user_name", HomeApi.str(author, "user_name"), "user_avatar", HomeApi.str(author, "user_avatar"),
                "user_apponline", HomeApi.str(author, "user_apponline"), "create_time", moment.get("create_time"),
                "content", moment.get("content"), "likes_num", likes.size(), "pic", moment.get("pic"), "video", moment.get("video"),
                "like_flag", likes.contains(HomeApi.str(me, "user_id")) ? "2" : "1",
                "one_click_greet", CallApi.ids(me, "greeted_ids").contains(String.valueOf(moment.get("user_id"))) ? 1 : 0);
        if (!HomeApi.str(author, "user_vipid").isEmpty()) row.put("user_vipid", HomeApi.str(author, "user_vipid"));
        return row;
    }

    /**
     * Rows of the viewer for moments of one author (my-dynamic, other-dynamic).
     */
    static List<Object> rows(ApiServer server, Map<String, Object> me, List<Object> moments) {
        MomentApi api = new MomentApi(server);
        List<Object> rows = new ArrayList<>();
        for (Object moment : moments) rows.add(api.row(me, (Map<?, ?>) moment));
        return rows;
    }

    static boolean blocked(Map<String, Object> a, Map<String, Object> b) {
        return CallApi.ids(a, "black_ids").contains(HomeApi.str(b, "user_id"))
                || CallApi.ids(b, "black_ids").contains(HomeApi.str(a, "user_id"));
    }

    /**
     * Everyone's moments, or those of the users followed, newest first, one page.
     */
    Object feed(ApiServer.Call call, boolean followedOnly) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            List<String> follows = CallApi.ids(me, "follow_ids");
            List<Map<?, ?>> moments = new ArrayList<>();
            for (Map<String, Object> author : server.store.accounts.values()) {
                if (followedOnly && !follows.contains(HomeApi.str(author, "user_id"))) continue;
                if (author != me && (blocked(me, author) || !HomeApi.registered(author))) continue;
                for (Object moment : HomeApi.list(author.get("dynamics"))) moments.add((Map<?, ?>) moment);
            }
            moments.sort((a, b) -> Integer.compare((Integer) b.get("did_no"), (Integer) a.get("did_no")));
            int size = Math.max(1, call.optInt("size", 20));
            int from = (Math.max(1, call.optInt("page", 1)) - 1) * size;
            List<Object> rows = new ArrayList<>();
            for (int i = from; i < Math.min(moments.size(), from + size); i++) rows.add(row(me, moments.get(i)));
            return rows;
        }
    }

    /**
     * Text (at most 200), and up to nine pictures or one video; an empty moment is refused.
     */
    Object publish(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String content = call.opt("content", "").trim();
        List<Object> pics = parseList(call.opt("pic", ""));
        List<Object> videos = parseList(call.opt("video", ""));
        if (content.isEmpty() && pics.isEmpty() && videos.isEmpty()) throw new ApiServer.Refusal("请输入内容或添加图片、视频");
        if (content.length() > MAX_TEXT) throw new ApiServer.Refusal("内容不能超过200字");
        if (pics.size() > MAX_PICS) throw new ApiServer.Refusal("最多上传9张图片");
        if (videos.size() > 1 || (!videos.isEmpty() && !pics.isEmpty())) throw new ApiServer.Refusal("只能上传一个视频");
        List<Object> video = new ArrayList<>();
        for (Object item : videos) {
            Map<?, ?> v = item instanceof Map ? (Map<?, ?>) item : Map.of();
            if (v.get("video") == null || String.valueOf(v.get("video")).isEmpty()) throw new ApiServer.Refusal("视频还未上传完成");
            video.add(ApiServer.map("video", String.valueOf(v.get("video")), "cover", String.valueOf(v.get("cover"))));
        }
        synchronized (server.store) {
            int no = ++lastDid;
            List<Object> mine = HomeApi.list(me.get("dynamics"));
            mine.add(0, ApiServer.map("did", String.valueOf(no), "did_no", no, "user_id", HomeApi.str(me, "user_id"),
                    "content", content, "pic", pics, "video", video, "create_time", Store.now(), "like_ids", new ArrayList<String>()));
            me.put("dynamics", mine);
        }
        return true;
    }

    /**
     * The moment and its author's account, as {author, moment}. Call with the store locked.
     */
    Object[] find(String did) {
        for (Map<String, Object> author : server.store.accounts.values()) {
            for (Object moment : HomeApi.list(author.get("dynamics"))) {
                if (did.equals(((Map<?, ?>) moment).get("did"))) return new Object[]{author, moment};
            }
        }
        throw new ApiServer.Refusal("动态不存在");
    }

    Object like(ApiServer.Call call, boolean on) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            Map<String, Object> moment = (Map<String, Object>) find(call.param("did"))[1];
            List<String> likes = CallApi.ids(moment, "like_ids");
            String myId = HomeApi.str(me, "user_id");
            if (on == likes.contains(myId)) throw new ApiServer.Refusal(on ? "已经点过赞了" : "还没有点赞");
            if (on) likes.add(myId);
            else likes.remove(myId);
            moment.put("like_ids", likes);
        }
        return true;
    }

    Object delete(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            Object[] found = find(call.param("did"));
            if (found[0] != me) throw new ApiServer.Refusal("只能删除自己的动态");
            List<Object> mine = HomeApi.list(me.get("dynamics"));
            mine.remove(found[1]);
            me.put("dynamics", mine);
        }
        return true;
    }

    /**
     * The greeting target: another registered user, not blocked either way. Call with the store locked.
     */
    Map<String, Object> target(Map<String, Object> me, String userId) {
        Map<String, Object> to = account(userId);
        if (to == me) throw new ApiServer.Refusal("不能和自己打招呼");
        if (blocked(me, to)) throw new ApiServer.Refusal("对方已将你拉黑");
        return to;
    }

    static void greeted(Map<String, Object> me, Map<String, Object> to) {
        List<String> greeted = CallApi.ids(me, "greeted_ids");
        if (!greeted.contains(HomeApi.str(to, "user_id"))) greeted.add(HomeApi.str(to, "user_id"));
        me.put("greeted_ids", greeted);
    }

    /**
     * A rose as a man's greeting: state -4 when he can't pay it, else 1 with the gift.
     */
    Object accostGift(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        Object[] gift = ChatApi.GIFTS[0];
        synchronized (server.store) {
            Map<String, Object> to = target(me, call.param("to_user_id"));
            int coins = (Integer) gift[2];
            if (CallApi.num(me, "user_gold") < coins) return ApiServer.map("state", -4, "message", "", "info", ApiServer.map());
            me.put("user_gold", CallApi.num(me, "user_gold") - coins);
            to.put("user_score", CallApi.num(to, "user_score") + coins * ChatApi.GIFT_SHARE / 100);
            me.put("wealth_exp", CallApi.num(me, "wealth_exp") + coins);
            to.put("charm_exp", CallApi.num(to, "charm_exp") + coins);
            greeted(me, to);
            return ApiServer.map("state", 1, "message", "", "info", ApiServer.map("gift_id", gift[0], "gift_name", gift[1],
                    "gift_image", "", "gift_svga", ""));
        }
    }

    /**
     * A free greeting (real persons only, state 0 otherwise): state 1 with has_greet 1, or with
     * has_greet 0 and nothing recorded while none of her own greetings is approved (the app then
     * asks her to set one), or state 2 with the price once today's free ones are used.
     */
    Object poke(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            Map<String, Object> to = target(me, call.param("to_user_id"));
            if (CallApi.num(me, "user_identity") < 2) return ApiServer.map("state", 0);
            boolean hasGreet = false;
            for (Object greet : HomeApi.list(me.get("greets"))) {
                if ("2".equals(String.valueOf(((Map<?, ?>) greet).get("state")))) hasGreet = true;
            }
            if (!hasGreet) return ApiServer.map("state", 1, "has_greet", 0);
            String today = LocalDate.now().toString();
            int count = today.equals(HomeApi.str(me, "poke_date")) ? CallApi.num(me, "poke_count") : 0;
            if (count >= POKES_PER_DAY) return ApiServer.map("state", 2, "one_click_price", String.valueOf(oneClickPrice()));
            me.put("poke_date", today);
            me.put("poke_count", count + 1);
            greeted(me, to);
            return ApiServer.map("state", 1, "has_greet", 1);
        }
    }

    int oneClickPrice() {
        Object price = server.store.settings.get("one_click_price");
        return price instanceof Number ? ((Number) price).intValue() : ONE_CLICK_PRICE;
    }

    /**
     * A paid greeting: state -4 when the coins are short, else 1.
     */
    Object oneClick(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            Map<String, Object> to = target(me, call.param("to_user_id"));
            int price = oneClickPrice();
            if (CallApi.num(me, "user_gold") < price) return ApiServer.map("state", -4);
            me.put("user_gold", CallApi.num(me, "user_gold") - price);
            greeted(me, to);
            return ApiServer.map("state", 1);
        }
    }

    /**
     * For a man: online women he has not greeted yet.
     */
    Object onekeyList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        List<Object> rows = new ArrayList<>();
        synchronized (server.store) {
            if (!"1".equals(HomeApi.str(me, "user_gender"))) return rows;
            List<String> greeted = CallApi.ids(me, "greeted_ids");
            for (Map<String, Object> account : server.store.accounts.values()) {
                if (rows.size() >= ONEKEY_USERS) break;
                if (!HomeApi.registered(account) || !"2".equals(HomeApi.str(account, "user_gender")) || !HomeApi.online(account)
                        || greeted.contains(HomeApi.str(account, "user_id")) || blocked(me, account)) continue;
                rows.add(ApiServer.map("user_id", HomeApi.str(account, "user_id"), "user_avatar", HomeApi.str(account, "user_avatar"),
                        "user_name", HomeApi.str(account, "user_name")));
            }
        }
        return rows;
    }

    Object onekeySend(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            if (!"1".equals(HomeApi.str(me, "user_gender"))) throw new ApiServer.Refusal("暂不支持");
            for (String id : call.param("userid_list").split(",")) greeted(me, target(me, id.trim()));
        }
        return true;
    }

    /**
     * type 1 reports a user (be_user_id), type 2 one of their moments (did too); a reason 1-7, a
     * text and up to three images. One open report per target.
     */
    Object startReport(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        int type = call.optInt("type", 0);
        int reason = call.optInt("reason_type", 0);
        String text = call.param("reason_content").trim();
        List<Object> images = parseList(call.opt("reason_images", ""));
        if (type != 1 && type != 2) throw new ApiServer.Refusal("参数错误");
        if (reason < 1 || reason > REASONS) throw new ApiServer.Refusal("至少选择一种举报类型！");
        if (text.isEmpty() || text.length() > MAX_TEXT) throw new ApiServer.Refusal("请先完善举报内容描述！");
        if (images.size() > MAX_REPORT_IMAGES) throw new ApiServer.Refusal("最多上传3张图片");
        synchronized (server.store) {
            Map<String, Object> be = account(call.param("be_user_id"));
            if (be == me) throw new ApiServer.Refusal("不能举报自己");
            String did = "";
            if (type == 2) {
                did = call.param("did");
                if (find(did)[0] != be) throw new ApiServer.Refusal("动态不存在");
            }
            for (Map<String, Object> report : reports) {
                if (report.get("user_id").equals(HomeApi.str(me, "user_id")) && report.get("be_user_id").equals(HomeApi.str(be, "user_id"))
                        && report.get("dynamic_id").equals(did) && "12".contains(String.valueOf(report.get("state")))) {
                    throw new ApiServer.Refusal("您已举报过，请等待处理结果");
                }
            }
            reports.add(0, ApiServer.map("rid", String.valueOf(++lastRid), "type", String.valueOf(type),
                    "user_id", HomeApi.str(me, "user_id"), "be_user_id", HomeApi.str(be, "user_id"), "dynamic_id", did,
                    "reason_type", String.valueOf(reason), "reason_content", text, "reason_images", ApiServer.json(images),
                    "state", "1", "create_time", Store.now(), "replies", new ArrayList<Object>()));
        }
        return true;
    }

    /**
     * The reports where the caller is mine, each with the other side's user fields.
     */
    Object reportList(ApiServer.Call call, String mine, String other) {
        Map<String, Object> me = call.user();
        int size = Math.max(1, call.optInt("size", 50));
        int from = (Math.max(1, call.optInt("page", 1)) - 1) * size;
        List<Object> rows = new ArrayList<>();
        synchronized (server.store) {
            int index = 0;
            for (Map<String, Object> report : reports) {
                if (!report.get(mine).equals(HomeApi.str(me, "user_id")) || index++ < from || rows.size() >= size) continue;
                Map<String, Object> row = ApiServer.map();
                for (String key : new String[]{"rid", "type", "user_id", "be_user_id", "dynamic_id", "reason_type", "reason_content",
                        "reason_images", "state", "create_time"}) {
                    row.put(key, report.get(key));
                }
                Map<String, Object> user = server.store.accounts.get(String.valueOf(report.get(other)));
                for (String key : new String[]{"user_name", "user_number", "user_gender", "user_avatar"}) row.put(key, HomeApi.str(user, key));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The caller's own report that is still open. Call with the store locked.
     */
    Map<String, Object> openReport(Map<String, Object> me, String rid) {
        for (Map<String, Object> report : reports) {
            if (!report.get("rid").equals(rid)) continue;
            if (!report.get("user_id").equals(HomeApi.str(me, "user_id"))) break;
            if (!"12".contains(String.valueOf(report.get("state")))) throw new ApiServer.Refusal("举报已处理完成");
            return report;
        }
        throw new ApiServer.Refusal("举报不存在");
    }

    Object withdrawReport(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        synchronized (server.store) {
            openReport(me, call.param("rid")).put("state", "5");
        }
        return true;
    }

    /**
     * Further words and pictures from the reporter; a report waiting for them is checked again.
     */
    Object addReply(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String text = call.opt("content", "").trim();
        List<Object> pics = parseList(call.opt("pic", ""));
        if (text.isEmpty() && pics.isEmpty()) throw new ApiServer.Refusal("请输入补充内容");
        synchronized (server.store) {
            Map<String, Object> report = openReport(me, call.param("rid"));
            List<Object> replies = HomeApi.list(report.get("replies"));
            replies.add(ApiServer.map("type", "1", "content", text, "create_time", Store.now(), "pic", pics,
                    "videos", call.opt("videos", "[]")));
            report.put("replies", replies);
            report.put("state", "1");
        }
        return true;
    }

    /**
     * The replies of a report of or about the caller: type 1 the reporter's, 2 the platform's.
     */
    Object replyList(ApiServer.Call call) {
        Map<String, Object> me = call.user();
        String rid = call.param("rid");
        synchronized (server.store) {
            for (Map<String, Object> report : reports) {
                if (!report.get("rid").equals(rid)) continue;
                String myId = HomeApi.str(me, "user_id");
                if (!report.get("user_id").equals(myId) && !report.get("be_user_id").equals(myId)) break;
                return HomeApi.list(report.get("replies"));
            }
        }
        throw new ApiServer.Refusal("举报不存在");
    }
}
