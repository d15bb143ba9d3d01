/*
 * Parses the chat-rules response for one target user into a new IMTargetData, stores it as
 * User.imTarget and updates the user's coin balance, then posts an ActivityRunnable to the main
 * thread. The three fields are set by UserUtils.loadChatRules and used only around the parse:
 * userId fills the target and is matched against message items, mode becomes imTarget.chatMode,
 * and activity goes to the runnable. Any exception during parsing is printed and the method ends
 * without posting, with imTarget left as it was.
 */
package app.user.info;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.call2.Downloader;
import app.callback.ActivityRunnable;
import app.util2.AppUtils;
import util.EventBusHelper;

import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChatRulesCallback implements Downloader.ResultCallback {
    public final String userId;
    public final int mode;
    public final Activity activity;

    public ChatRulesCallback(Activity activity, int mode, String userId) {
        this.userId = userId;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult4(String str) {
        // Required keys are read with getString, getJSONObject or getInt, which throw when the key
        // is absent and abort the whole parse. Optional keys are guarded with has, instanceof
        // checks or the EventBusHelper opt helpers.
        String target_user_id = this.userId;
        User user = User.getInstance();
        boolean success = false;
        try {
            JSONObject object = new JSONObject(str);

            JSONObject toInfo = object.getJSONObject("to_user_info");
            IMTargetData data = new IMTargetData();
            data.userId = target_user_id;
            data.name = toInfo.getString("user_name");
            data.number = toInfo.getString("user_number");
            data.avatar = toInfo.getString("user_avatar");
            data.birthday = toInfo.getString("user_birthday");
            // Unlike the other string fields, vipId is left null when the key is absent instead of
            // failing the parse.
            data.vipId = toInfo.has("user_vipid") ? toInfo.getString("user_vipid") : null;
            // gender keeps the raw server string, and isMale is true only for exactly "1".
            data.isMale = ((data.gender = toInfo.getString("user_gender")).equals("1"));

            JSONObject priceObject = toInfo.getJSONObject("user_price");
            data.wordsPrice = priceObject.getJSONObject("im-words").getInt("price");
            data.audioPrice = priceObject.getJSONObject("im-audio").getInt("price");
            data.videoPrice = priceObject.getJSONObject("im-video").getInt("price");

            JSONObject bothInfo = object.getJSONObject("both_user_info");
            data.relation = bothInfo.getString("user_relation");
            data.matchDegree = bothInfo.getString("fatematch_degree");
            // Intimacy level and value are set only when user_intimate exists; otherwise they keep
            // whatever IMTargetData starts with.
            if (bothInfo.has("user_intimate")) {
                JSONObject intimateObject = bothInfo.getJSONObject("user_intimate");
                data.intimateLevel = intimateObject.getInt("lv");
                data.intimateValue = intimateObject.getInt("value");
            }

            JSONObject myInfo = object.getJSONObject("my_user_info");
            user.coinBalance = myInfo.getDouble("user_gold");
            if (myInfo.has("user_coupons")) {
                String coupons = myInfo.getString("user_coupons");
                // The raw string's length screens out near-empty values before the key is read as
                // an object: "{}" or "[]" has length 2 and is skipped. When it is read,
                // hasWordsCoupon is true only if an im-words key is present.
                if (coupons.length() > 5) {
                    data.hasWordsCoupon = myInfo.getJSONObject("user_coupons").has("im-words");
                }
            }
            user.coinBalance = object.getJSONObject("my_user_info").getDouble("user_gold");

            JSONArray imageArray = toInfo.getJSONArray("user_image");
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < imageArray.length(); i++) {
                images.add(imageArray.getString(i));
            }
            data.imageUrls = images;

            // recentMessages is searched first, and messageList only if nothing matched there. The
            // first item whose role equals the target id wins; with no match in either list,
            // messageItem stays unset.
            boolean found = false;
            for (MessageListItem item : User.getInstance().recentMessages) {
                if (target_user_id.equals(item.role)) {
                    data.messageItem = item;
                    found = true;
                    break;
                }
            }
            if (!found) {
                for (MessageListItem item : User.getInstance().messageList) {
                    if (target_user_id.equals(item.role)) {
                        data.messageItem = item;
                        break;
                    }
                }
            }

            data.onlineStatus = toInfo.getString("user_apponline");
            String block = toInfo.getString("user_block_duratime");
            // Any non-empty block duration marks the target blocked. openChat then shows the
            // forbidden page and passes this string on unchanged.
            if (block.length() > 0) {
                data.blocked = true;
                data.blockDuration = block;
            }

            data.wordsBanned = "1".equals(toInfo.getString("ban_im_words"));
            // streamMismatch is true whenever stream_relation_userid differs from this target's
            // id, including when it is empty.
            data.streamMismatch = !bothInfo.getString("stream_relation_userid").equals(data.userId);

            if (toInfo.has("last_dynamic")) {
                String dynamic_data = toInfo.getString("last_dynamic");
                // This uses the same length screen as the coupons: values of 10 characters or
                // fewer, such as "" or "[]", are not parsed as a moment.
                if (dynamic_data.length() > 10) {
                    data.lastDynamic = AppUtils.parseMomentBasic(toInfo.getJSONObject("last_dynamic"));
                }
            }

            if (toInfo.has("user_job")) {
                Object field = toInfo.get("user_job");
                if (field instanceof JSONObject) {
                    data.job = EventBusHelper.optString((JSONObject) field, "name");
                }
            }
            if (toInfo.has("user_coordinate")) {
                Object field = toInfo.get("user_coordinate");
                if (field instanceof JSONObject) {
                    JSONObject field_data = (JSONObject) field;
                    data.latitude = EventBusHelper.optString(field_data, "lat");
                    data.longitude = EventBusHelper.optString(field_data, "lng");
                    data.address = (String) EventBusHelper.optValue(field_data, "address");
                }
            }

            data.height = EventBusHelper.optString(toInfo, "user_height");
            data.weight = EventBusHelper.optString(toInfo, "user_weight");
            data.identity = EventBusHelper.optString(toInfo, "user_identity");
            data.realAuth = EventBusHelper.optString(toInfo, "user_realauth");
            if (toInfo.has("user_audio")) {
                Object field = toInfo.get("user_audio");
                if (field instanceof JSONObject) {
                    JSONObject field_data = (JSONObject) field;
                    data.audioUrl = EventBusHelper.optString(field_data, "audio");
                    data.audioDuration = EventBusHelper.optString(field_data, "duration");
                }
            }
            if (toInfo.has("user_videos")) {
                Object field = toInfo.get("user_videos");
                // Only the last element of a non-empty user_videos array supplies videoUrl and
                // coverUrl; earlier entries are ignored.
                if (field instanceof JSONArray && ((JSONArray) field).length() > 0) {
                    JSONObject field_data = ((JSONArray) field).getJSONObject(((JSONArray) field).length() - 1);
                    if (field_data != null) {
                        data.videoUrl = EventBusHelper.optString(field_data, "video");
                        data.coverUrl = EventBusHelper.optString(field_data, "cover");
                    }
                }
            }
            // A user_state of "-1" marks a destroyed account, which openChat checks before
            // anything else.
            data.accountDestroyed = toInfo.getString("user_state").equals("-1");
            // imTarget is replaced only here, after every required key has parsed, so a failed
            // parse never stores a half-filled target.
            User.getInstance().imTarget = data;
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (success) {
            // chatMode is applied to the stored target only after a successful parse. The runnable
            // is then posted through a main-looper Handler, so it runs on the UI thread with the
            // activity and the fixed argument 1.
            User.getInstance().imTarget.chatMode = this.mode;
            new Handler(Looper.getMainLooper()).post(new ActivityRunnable(this.activity, 1));
        }
    }
}
