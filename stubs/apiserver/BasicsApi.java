// Stand-in for the app's HTTP API server (not served): the account's own data and the server's tables read at start.
package apiserver;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * user/basic-data and user/user-center answer from the logged-in account; user/basics-attributes,
 * vip/vip-config and site/app-version from the server's tables. user-center counts the
 * collections other areas keep in the account ("follow_ids", "fan_ids", "visitor_ids",
 * "intimate_ids") and levels from "wealth_exp" / "charm_exp".
 */
final class BasicsApi {
    static final int[] LEVEL_EXP = {0, 100, 500, 2000, 5000, 10000, 30000, 80000, 200000, 500000};

    static void register(ApiServer server) {
        server.on("user/basic-data", call -> basicData(server, call.user()));
        server.on("user/user-center", call -> userCenter(server, call.user()));
        server.on("user/basics-attributes", call -> ATTRIBUTES);
        server.on("vip/vip-config", call -> vipConfig(server));
        server.on("site/app-version", call -> {
            synchronized (server.store) {
                return server.store.settings.computeIfAbsent("app_release", k -> ApiServer.map("id", "1",
                        "version", "2.56.0", "force_enable", "0", "android_url", "", "ios_url", "",
                        "description", List.of(), "audit_version", List.of()));
            }
        });
    }

    static Object basicData(ApiServer server, Map<String, Object> account) {
        Map<String, Object> data = ApiServer.map();
        synchronized (server.store) {
            for (String key : new String[]{"user_image", "user_videos", "user_audio", "user_name", "user_number",
                    "user_code", "user_gender", "user_birthday", "user_avatar", "user_apponline", "user_identity",
                    "user_hobby", "user_personality", "user_signature", "user_province", "user_city", "user_height",
                    "user_weight", "user_education", "user_yearincome", "user_job", "user_emotion", "user_cover"}) {
                Object value = account.get(key);
                data.put(key, value instanceof Collection ? new ArrayList<>((Collection<?>) value) : value == null ? "" : value);
            }
        }
        return data;
    }

    static Object userCenter(ApiServer server, Map<String, Object> account) {
        synchronized (server.store) {
            return ApiServer.map("user_identity", account.get("user_identity"), "user_realname", account.get("user_realname"),
                    "user_apponline", account.get("user_apponline"), "follow_num", count(account, "follow_ids"),
                    "fans_num", count(account, "fan_ids"), "browse_unread_num", count(account, "visitor_ids"),
                    "user_intimate_num", count(account, "intimate_ids"), "user_vipid", account.get("user_vipid"),
                    "user_phone", account.get("user_phone"),
                    "bind_wechat", "".equals(account.get("wx_unionid")) ? "1" : "2",
                    "bind_qq", "".equals(account.get("qq_unionid")) ? "1" : "2",
                    "invite_user_id", "".equals(account.get("invite_user_id")) ? "0" : account.get("invite_user_id"),
                    "user_wealthlv", level(account, "wealth_exp"), "user_charmlv", level(account, "charm_exp"));
        }
    }

    static String count(Map<String, Object> account, String key) {
        Object value = account.get(key);
        return String.valueOf(value instanceof Collection ? ((Collection<?>) value).size() : 0);
    }

    static Map<String, Object> level(Map<String, Object> account, String key) {
        Object value = account.get(key);
        int exp = value instanceof Number ? ((Number) value).intValue() : 0;
        int level = 0;
        while (level + 1 < LEVEL_EXP.length && exp >= LEVEL_EXP[level + 1]) level++;
        int next = level + 1 < LEVEL_EXP.length ? LEVEL_EXP[level + 1] : LEVEL_EXP[level];
        return ApiServer.map("level", level, "now_exp", exp, "next_exp", next);
    }

    /** id, name, badge colour; the level is ten times the id (the app has art for 10, 20 and 30). */
    static final String[][] NOBLES = {{"1", "骑士", "#90A4AE"}, {"2", "子爵", "#4FC3F7"}, {"3", "伯爵", "#BA68C8"},
            {"4", "侯爵", "#FFB74D"}, {"5", "公爵", "#E57373"}};

    static Object vipConfig(ApiServer server) throws Exception {
        synchronized (server.store) {
            Object list = server.store.settings.get("vip_config");
            if (list == null) {
                List<Map<String, Object>> nobles = new ArrayList<>();
                for (String[] noble : NOBLES) {
                    String pic = UploadApi.keep(server, "png", UploadApi.solidPng(Color.decode(noble[2])));
                    int level = Integer.parseInt(noble[0]);
                    nobles.add(ApiServer.map("id", noble[0], "title", noble[1], "type", 1, "pic", pic, "pic2", pic,
                            "pic3", pic, "pic4", pic, "pic5", pic, "market_price", String.valueOf(level * 198),
                            "sales_price", String.valueOf(level * 98), "level", level * 10));
                }
                server.store.settings.put("vip_config", list = nobles);
            }
            return list;
        }
    }

    static List<Map<String, Object>> table(String... names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) list.add(ApiServer.map("id", String.valueOf(i + 1), "name", names[i]));
        return list;
    }

    static List<Map<String, Object>> heights() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int cm = 150; cm <= 200; cm++) list.add(ApiServer.map("id", String.valueOf(cm), "name", cm + "cm"));
        return list;
    }

    static List<Map<String, Object>> weights() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int kg = 40; kg <= 120; kg++) list.add(ApiServer.map("id", String.valueOf(kg), "name", kg + "kg"));
        return list;
    }

    /**
     * Provinces (pid "0") and their cities (pid = the province's id).
     */
    static List<Map<String, Object>> addresses() {
        String[][] provinces = {{"北京", "东城区", "朝阳区", "海淀区"}, {"上海", "黄浦区", "浦东新区", "徐汇区"},
                {"广东", "广州", "深圳", "珠海"}, {"浙江", "杭州", "宁波", "温州"}, {"四川", "成都", "绵阳", "乐山"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int p = 0; p < provinces.length; p++) {
            String pid = String.valueOf(p + 1);
            list.add(ApiServer.map("id", pid, "name", provinces[p][0], "pid", "0"));
            for (int c = 1; c < provinces[p].length; c++) {
                list.add(ApiServer.map("id", pid + "0" + c, "name", provinces[p][c], "pid", pid));
            }
        }
        return list;
    }

    static List<Map<String, Object>> intimateLevels() {
        String[] names = {"初识", "好友", "知己", "挚友", "心动", "恋人"};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) list.add(ApiServer.map("lv", i + 1, "name", names[i], "value", i * i * 100));
        return list;
    }

    static final Map<String, Object> ATTRIBUTES = ApiServer.map(
            "intimate_level", intimateLevels(),
            "user_job", table("学生", "IT/互联网", "金融", "教师", "医生", "销售", "设计师", "自由职业"),
            "user_height", heights(),
            "user_weight", weights(),
            "user_emotion", table("单身", "恋爱中", "已婚", "离异", "保密"),
            "user_education", table("高中及以下", "大专", "本科", "硕士", "博士"),
            "user_yearincome", table("5万以下", "5-10万", "10-20万", "20-50万", "50万以上"),
            "user_hobby", table("旅行", "美食", "电影", "音乐", "健身", "阅读", "游戏", "摄影"),
            "user_personality", table("开朗", "温柔", "幽默", "安静", "直爽", "细心"),
            "user_address", addresses());
}
