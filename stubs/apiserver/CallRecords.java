// Stand-in for the app's HTTP API server (not served): the table of calls (chat_id -> call), for every path that starts or follows a call.
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A call is the info map the app parses (CallController.parseCallInfo: chat_id, chat_mediae,
 * dial_user_id, user_id, to_user_id, call_rich, chat_info.to_user_price.out_gold, chat_scene,
 * call_isfree, user_info, to_user_info) plus "state": "calling" until a path moves it on
 * ("talking", "ended"). Lock on the store.
 */
final class CallRecords {
    static final Map<Store, Map<String, Map<String, Object>>> TABLES = new WeakHashMap<>();
    static int nextId = 1;

    static Map<String, Map<String, Object>> of(ApiServer server) {
        synchronized (server.store) {
            return TABLES.computeIfAbsent(server.store, store -> new LinkedHashMap<>());
        }
    }

    /**
     * Whether the user is in a call that has not ended.
     */
    static boolean busy(ApiServer server, String userId) {
        synchronized (server.store) {
            for (Map<String, Object> call : of(server).values()) {
                if (!"ended".equals(call.get("state")) && (userId.equals(call.get("user_id")) || userId.equals(call.get("to_user_id")))) return true;
            }
            return false;
        }
    }

    /**
     * A new call from caller to callee; chat_scene 1 is a dial, 2 a random match. Returns its info.
     */
    static Map<String, Object> open(ApiServer server, Map<String, Object> caller, Map<String, Object> callee, String media, int scene, int price) {
        synchronized (server.store) {
            String chatId = String.valueOf(System.currentTimeMillis() / 1000) + (nextId++);
            Map<String, Object> call = ApiServer.map("chat_id", chatId, "chat_mediae", media,
                    "dial_user_id", caller.get("user_id"), "user_id", caller.get("user_id"), "to_user_id", callee.get("user_id"),
                    "call_rich", 1, "chat_info", ApiServer.map("to_user_price", ApiServer.map("out_gold", price)),
                    "chat_scene", scene, "call_isfree", "0", "user_info", person(caller), "to_user_info", person(callee),
                    "create_time", Store.now());
            of(server).put(chatId, call);
            Map<String, Object> info = new LinkedHashMap<>(call);
            call.put("state", "calling");
            return info;
        }
    }

    static Map<String, Object> person(Map<String, Object> account) {
        Map<String, Object> person = ApiServer.map();
        for (String key : new String[]{"user_name", "user_gender", "user_birthday", "user_avatar", "user_height", "user_identity", "user_emotion"}) {
            Object value = account.get(key);
            person.put(key, value == null ? "" : value);
        }
        return person;
    }
}
