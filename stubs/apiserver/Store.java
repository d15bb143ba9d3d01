// Stand-in for the app's HTTP API server (not served): its in-memory state shared by all areas.
package apiserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Accounts (one map per user, keyed by the API's field names: user_id, user_name, user_gender,
 * user_phone, ...), login tokens and uploaded files. Lock on the store while reading or changing.
 */
public final class Store {
    public final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /**
     * Server-side settings that a test may change (e.g. "app_release", the version site/app-version
     * offers).
     */
    public final Map<String, Object> settings = new HashMap<>();
    /**
     * The reports users made (MomentApi); a test reviews them as the platform does.
     */
    public final java.util.List<Map<String, Object>> reports = new java.util.ArrayList<>();
    public final Random random = new Random();
    private int nextId = 10001;

    public synchronized Map<String, Object> accountOfToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : accounts.get(userId);
    }

    /**
     * The account whose field holds value, or null.
     */
    public synchronized Map<String, Object> findAccount(String field, String value) {
        for (Map<String, Object> account : accounts.values()) {
            if (value != null && value.equals(account.get(field))) return account;
        }
        return null;
    }

    /**
     * A new account with its number, invite code, creation time and empty profile fields.
     */
    public synchronized Map<String, Object> newAccount() {
        Map<String, Object> account = new LinkedHashMap<>();
        String id = String.valueOf(nextId++);
        account.put("user_id", id);
        account.put("user_number", String.valueOf(80000000 + random.nextInt(10000000)));
        String code;
        do {
            code = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
        } while (findAccount("user_code", code) != null);
        account.put("user_code", code);
        account.put("create_time", now());
        for (String key : new String[]{"user_name", "user_gender", "user_birthday", "user_avatar", "user_phone",
                "user_vipid", "invite_user_id", "user_hobby", "user_personality", "user_signature", "user_province",
                "user_city", "user_height", "user_weight", "user_education", "user_yearincome", "user_job",
                "user_emotion", "user_cover", "user_audio", "wx_unionid", "qq_unionid"}) {
            account.put(key, "");
        }
        account.put("user_state", "1");
        account.put("user_identity", "1");
        account.put("user_realname", "1");
        account.put("user_apponline", "1");
        account.put("user_image", new java.util.ArrayList<String>());
        account.put("user_videos", new java.util.ArrayList<Map<String, Object>>());
        accounts.put(id, account);
        return account;
    }

    public synchronized String newToken(Object userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, String.valueOf(userId));
        return token;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
