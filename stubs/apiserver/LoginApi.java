// Stand-in for the app's HTTP API server (not served): the login/* paths.
package apiserver;

import java.awt.Color;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SMS codes (shown in this server's log instead of an SMS), phone / WeChat / QQ / one-key login,
 * registration, and the stored-token login. A login of an unknown phone or account answers
 * {"regiest_token": ...}; login/regiest turns that into an account.
 */
final class LoginApi {
    static final long CODE_RESEND_MS = 60_000, CODE_VALID_MS = 300_000;
    /**
     * The app key the app's one-key login is registered with (the app's own placeholder).
     */
    static final String FLASH_APP_KEY = "YOUR_APP_ID";

    /**
     * phone -> {code, time sent}
     */
    final Map<String, long[]> smsCodes = new HashMap<>();
    /**
     * regiest_token -> the fields the new account takes over (user_phone, wx_unionid, ...)
     */
    final Map<String, Map<String, Object>> pending = new HashMap<>();
    final Map<String, List<String>> avatars = new HashMap<>();
    final ApiServer server;

    LoginApi(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        LoginApi api = new LoginApi(server);
        server.login = api;
        server.on("login/sms", api::sms);
        server.on("login/phone", call -> api.loginOrRegister("user_phone", api.checkedPhone(call), ApiServer.map()));
        server.on("login/wechat", call -> api.loginOrRegister("wx_unionid", call.param("wx_unionid"),
                ApiServer.map("wx_openid", call.param("wx_openid"))));
        server.on("login/qq", call -> api.loginOrRegister("qq_unionid", call.param("qq_unionid"),
                ApiServer.map("qq_openid", call.param("qq_openid"))));
        server.on("login/flash", call -> api.loginOrRegister("user_phone", flashPhone(call.param("flash_token")), ApiServer.map()));
        server.on("login/token", call -> api.loginReply(call.user(), call.token, false));
        server.on("login/avatar", api::avatar);
        server.on("login/name", api::name);
        server.on("login/check-user-code", call -> {
            Map<String, Object> inviter = server.store.findAccount("user_code", call.param("user_code").toUpperCase());
            return inviter != null ? (Object) true : ApiServer.map("error_msg", "邀请码不存在");
        });
        server.on("login/regiest", api::registerAccount);
    }

    Object sms(ApiServer.Call call) {
        String phone = call.param("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiServer.Refusal("请输入正确的手机号");
        long now = System.currentTimeMillis();
        String code;
        synchronized (server.store) {
            long[] last = smsCodes.get(phone);
            if (last != null && now - last[1] < CODE_RESEND_MS) throw new ApiServer.Refusal("验证码发送过于频繁，请稍后再试");
            code = String.valueOf(1000 + server.store.random.nextInt(9000));
            smsCodes.put(phone, new long[]{Long.parseLong(code), now});
        }
        ApiServer.log("sms code for " + phone + ": " + code);
        return true;
    }

    /**
     * The phone of login/phone once its code is right; a code is used up by the first right use.
     */
    String checkedPhone(ApiServer.Call call) {
        return checkedCode(call.param("sj_phone"), call.param("sms_code"));
    }

    /**
     * The phone once the code sent to it is right (used up), else a refusal.
     */
    String checkedCode(String phone, String code) {
        synchronized (server.store) {
            long[] sent = smsCodes.get(phone);
            if (sent == null || System.currentTimeMillis() - sent[1] > CODE_VALID_MS || !code.equals(String.valueOf(sent[0]))) {
                throw new ApiServer.Refusal("验证码错误");
            }
            smsCodes.remove(phone);
        }
        return phone;
    }

    /**
     * The one-key login SDK's token is "A" + carrier type [+ app id] + "-" + its payload, AES/CBC
     * encrypted with the MD5 hex of the app key (key = first 16, iv = last 16 characters); the
     * payload's "tk" is the carrier's token (CMCC) or access code (CUCC, CTCC), which for the
     * carrier stand-ins is the phone number in Base64 (a carrier's server would answer the number
     * for it).
     */
    static String flashPhone(String token) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(FLASH_APP_KEY.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(hex.substring(0, 16).getBytes("UTF-8"), "AES"),
                    new javax.crypto.spec.IvParameterSpec(hex.substring(16).getBytes("UTF-8")));
            String payload = new String(cipher.doFinal(Base64.getUrlDecoder().decode(token.substring(token.indexOf('-') + 1))), "UTF-8");
            java.util.regex.Matcher tk = java.util.regex.Pattern.compile("\"tk\":\"([^\"]*)\"").matcher(payload);
            String phone = new String(Base64.getDecoder().decode(tk.find() ? tk.group(1).replace("\\/", "/") : ""), "UTF-8");
            if (phone.matches("1\\d{10}")) return phone;
        } catch (Exception e) {
        }
        throw new ApiServer.Refusal("一键登录失败，请使用其他方式登录");
    }

    Object loginOrRegister(String field, String value, Map<String, Object> extra) {
        Map<String, Object> account = server.store.findAccount(field, value);
        if (account != null) {
            if (!"1".equals(account.get("user_state"))) throw new ApiServer.Refusal("账号已被封禁");
            return loginReply(account, server.store.newToken(account.get("user_id")), false);
        }
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> binding = new HashMap<>(extra);
        binding.put(field, value);
        synchronized (server.store) {
            pending.put(token, binding);
        }
        return ApiServer.map("regiest_token", token);
    }

    Object registerAccount(ApiServer.Call call) throws Exception {
        Map<String, Object> binding;
        synchronized (server.store) {
            binding = pending.get(call.param("regiest_token"));
        }
        if (binding == null) throw new ApiServer.Refusal("注册信息已失效，请重新登录");
        String gender = call.param("user_gender");
        if (!gender.equals("1") && !gender.equals("2")) throw new ApiServer.Refusal("请选择性别");
        String name = call.param("user_name").trim();
        if (name.isEmpty() || name.length() > 12) throw new ApiServer.Refusal("昵称长度需在1-12个字之间");
        if (server.store.findAccount("user_name", name) != null) throw new ApiServer.Refusal("该昵称已被使用");
        String birthday = call.param("user_birthday");
        int age;
        try {
            age = LocalDate.now().getYear() - LocalDate.parse(birthday).getYear();
        } catch (Exception e) {
            throw new ApiServer.Refusal("生日格式不正确");
        }
        if (age < 18 || age > 80) throw new ApiServer.Refusal("年龄需在18-80岁之间");
        String code = call.opt("user_code", "");
        Map<String, Object> inviter = code.isEmpty() ? null : server.store.findAccount("user_code", code.toUpperCase());
        if (!code.isEmpty() && inviter == null) throw new ApiServer.Refusal("邀请码不存在");
        Map<String, Object> account;
        synchronized (server.store) {
            if (pending.remove(call.param("regiest_token")) == null) throw new ApiServer.Refusal("注册信息已失效，请重新登录");
            account = server.store.newAccount();
            account.putAll(binding);
            account.put("user_gender", gender);
            account.put("user_name", name);
            account.put("user_avatar", call.opt("user_avatar", ""));
            account.put("user_birthday", birthday);
            if (inviter != null) account.put("invite_user_id", inviter.get("user_id"));
        }
        return loginReply(account, server.store.newToken(account.get("user_id")), true);
    }

    /**
     * What every login answers: the account and the settings that User.updateFromJson reads.
     */
    Map<String, Object> loginReply(Map<String, Object> account, String token, boolean registered) {
        Map<String, Object> reply = new java.util.LinkedHashMap<>();
        synchronized (server.store) {
            for (String key : new String[]{"user_id", "user_name", "user_number", "user_code", "user_gender",
                    "user_birthday", "user_avatar", "user_state", "user_vipid", "user_identity", "create_time"}) {
                reply.put(key, String.valueOf(account.get(key)));
            }
            account.put("active_time", Store.now());
        }
        reply.put("user_token", token);
        reply.put("tls_sig", "sig-" + account.get("user_id") + "-" + token.substring(0, 8));
        synchronized (server.store) {
            reply.put("user_setup", SettingsApi.setup(account));
            reply.put("delete_info", SettingsApi.deleteInfo(account));
        }
        reply.put("active_time", account.get("active_time"));
        reply.put("is_regiest", registered ? "1" : "0");
        reply.put("recharge_method_default", 1);
        reply.put("client_websocket_host", SocketApi.url(server));
        reply.put("client_websocket_ponginterval", 30);
        reply.put("user_vipbroad", 0);
        // The seconds of a call at which the paying app reports to the server (setting, for tests).
        reply.put("im_stream_frame_face_rules", ApiServer.map("seconds_list", server.store.settings.getOrDefault("face_rule_seconds", List.of())));
        return reply;
    }

    Object avatar(ApiServer.Call call) throws Exception {
        String gender = call.opt("gender", "1");
        synchronized (server.store) {
            if (avatars.isEmpty()) {
                avatars.put("1", makeAvatars(new Color[]{new Color(0x4A90E2), new Color(0x2E7D32), new Color(0x37474F)}));
                avatars.put("2", makeAvatars(new Color[]{new Color(0xF06292), new Color(0xBA68C8), new Color(0xFF8A65)}));
            }
            List<String> list = avatars.get(gender.equals("2") ? "2" : "1");
            return list.get(server.store.random.nextInt(list.size()));
        }
    }

    private List<String> makeAvatars(Color[] colors) throws Exception {
        List<String> urls = new ArrayList<>();
        for (Color color : colors) urls.add(UploadApi.keep(server, "png", UploadApi.solidPng(color)));
        return urls;
    }

    private static final String[] ADJECTIVES = {"快乐的", "安静的", "温柔的", "勇敢的", "可爱的", "阳光的", "自由的", "淡定的"};
    private static final String[] MALE = {"少年", "大叔", "骑士", "船长", "旅人", "山川"};
    private static final String[] FEMALE = {"小鹿", "姑娘", "花朵", "月亮", "云朵", "樱桃"};

    /**
     * A nickname not taken yet, made of an adjective and a noun that suits the gender.
     */
    Object name(ApiServer.Call call) {
        String[] nouns = "2".equals(call.opt("gender", "1")) ? FEMALE : MALE;
        for (int i = 0; ; i++) {
            String name = ADJECTIVES[server.store.random.nextInt(ADJECTIVES.length)] + nouns[server.store.random.nextInt(nouns.length)];
            if (i > 20) name += server.store.random.nextInt(1000);
            if (server.store.findAccount("user_name", name) == null) return name;
        }
    }
}
