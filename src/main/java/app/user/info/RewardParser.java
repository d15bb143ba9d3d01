/*
 * Turns a JSON array of task rewards into RewardInfo entries, one per element, in the same order.
 */
package app.user.info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.reward.RewardInfo;

/**
 * The rewards of a task: each {id, val, name} becomes an entry with its icon and "+val" text.
 */
public final class RewardParser {

    public static ArrayList<RewardInfo> parseRewards(JSONArray rewards) throws JSONException {
        ArrayList<RewardInfo> list = new ArrayList<>();
        for (int i = 0; i < rewards.length(); i++) {
            // getJSONObject and getString throw JSONException when an element is not an object or
            // lacks id or val, and that stops the whole parse. name is optional and becomes a null
            // title.
            JSONObject reward = rewards.getJSONObject(i);
            RewardInfo info = new RewardInfo();
            info.iconRes = RewardInfo.getIconForType(reward.getString("id"));
            info.title = reward.optString("name", null);
            info.desc = String.format("+%s", reward.getString("val"));
            list.add(info);
        }
        return list;
    }
}
