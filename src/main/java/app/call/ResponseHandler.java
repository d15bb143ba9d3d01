/*
 * Routes one string response, by type, to a target object, using a boolean carried from the
 * request. Type 0 posts a follow update to a CallEndFragment's UI thread. Type 1 turns a JSON
 * withdrawal list into ProfitItem rows for a ProfitActivity. Any other type treats the target as a
 * setting key and checks whether the response is the text "true".
 */
package app.call;

import android.app.Activity;

import app.call2.Downloader;
import util.EventBusHelper;
import app.event.SwitchEvent;
import app.entity.ProfitItem;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.profit.ProfitActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles string responses:
 *   0 - CallEndFragment: follow state
 *   1 - ProfitActivity: parse JSON list and update UI
 *   other - setting switch result
 */
public final class ResponseHandler implements Downloader.ResultCallback {

    public final int type;
    public final Object target;
    public final boolean value;

    public ResponseHandler(int type, Object target, boolean value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onResult4(String result) {
        boolean flag = this.value;
        int type = this.type;
        Object object = this.target;
        switch (type) {
            case 0:
                CallEndFragment callEndFragment = (CallEndFragment) object;
                // A null or empty result, or a detached fragment, drops the update. The boolean
                // becomes the follow state that UiTaskRunnable type 0 applies.
                if (result != null && result.length() > 0 && callEndFragment.getActivity() != null) {
                    callEndFragment.requireActivity().runOnUiThread(new UiTaskRunnable(0, callEndFragment, flag));
                }
                break;
            case 1:
                Activity profitActivity = (ProfitActivity) object;
                try {
                    // Every key read with getString or getJSONArray must exist. One missing key in
                    // any entry, or a missing "rule", throws; the exception is caught and logged,
                    // and nothing reaches the activity.
                    JSONObject obj = new JSONObject(result);
                    JSONArray jsonArr = obj.getJSONArray("list");
                    int size = jsonArr.length();
                    ArrayList<ProfitItem> items = new ArrayList<>();
                    for (int idx = 0; idx < size; idx++) {
                        ProfitItem item = new ProfitItem();
                        JSONObject jso = jsonArr.getJSONObject(idx);
                        item.title = jso.getString("id");
                        item.points = jso.getString("need_score");
                        item.money = jso.getString("add_money");
                        // dalletraVisible is true only when withdraw_once is exactly "2". State
                        // "1" alone enables a row.
                        item.dalletraVisible = "2".equals(jso.getString("withdraw_once"));
                        "2".equals(jso.getString("withdraw_small"));
                        item.enabled = "1".equals(jso.getString("state"));
                        // The same request flag is copied onto every row.
                        item.noDelay = flag;
                        items.add(item);
                    }
                    // The optional coin_withdraw_id appends one more row after the list rows:
                    // custom, always enabled, with 0 points. For example, two list entries plus
                    // this key give three items.
                    if (obj.has("coin_withdraw_id")) {
                        ProfitItem coinItem = new ProfitItem();
                        coinItem.title = obj.getString("coin_withdraw_id");
                        coinItem.isCustom = true;
                        coinItem.enabled = true;
                        coinItem.points = "0";
                        items.add(coinItem);
                    }
                    String ruleStr = obj.getString("rule");
                    // The rows and the rule text are handed over on the activity's UI thread with
                    // code 3.
                    profitActivity.runOnUiThread(new androidx.emoji2.text.f_2(profitActivity, items, ruleStr, 3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                String noticeKey = (String) object;
                // Any result other than "true", including null, posts a SwitchEvent carrying the
                // opposite of the request flag. On "true", only the TAG_SWITCH_HIDE_NOBLE key has
                // a further effect: it sets unreadNoticeCount to 1 or 0 from the flag.
                if (!"true".equals(result)) {
                    EventBusHelper.post(new SwitchEvent(noticeKey, !flag));
                } else if ("TAG_SWITCH_HIDE_NOBLE".equals(noticeKey)) {
                    User.getInstance().unreadNoticeCount = flag ? 1 : 0;
                }
                break;
        }
    }
}
