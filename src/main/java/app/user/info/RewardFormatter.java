/*
 * Builds the sign-in success text from a JSON array of rewards. format is formatTitle with
 * doubling off. formatTitle walks the array once, doubles the leading digits of each val when
 * asked, and appends the name and value pieces.
 */
package app.user.info;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The text of a sign-in day's rewards, shown when the day is signed: each {name, val} as
 * "name+val" (or val alone), joined with "、". A noble with the double right gets every leading
 * number twice.
 */
public final class RewardFormatter {

    public static String format(JSONArray rewards) {
        return formatTitle(rewards, false);
    }

    public static String formatTitle(JSONArray rewards, boolean doubled) {
        StringBuilder text = new StringBuilder("签到成功，获得");
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject reward = rewards.optJSONObject(i);
            // Elements that are not JSON objects are skipped.
            if (reward == null) continue;
            String val = reward.optString("val");
            java.util.regex.Matcher number = java.util.regex.Pattern.compile("^\\d+").matcher(val);
            // Only a run of digits at the very start is doubled, and the rest is kept: val "10x"
            // becomes "20x". A val with no leading digit, or a missing one (optString gives ""),
            // stays as it is.
            if (doubled && number.find()) {
                val = Integer.parseInt(number.group()) * 2 + val.substring(number.end());
            }
            String name = reward.optString("name");
            if (i > 0) text.append("、");
            text.append(name.isEmpty() ? val : name + "+" + val);
        }
        if (doubled) text.append("（贵族双倍）");
        return text.toString();
    }
}
