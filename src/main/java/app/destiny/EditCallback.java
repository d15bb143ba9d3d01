/*
 * Adapts one object to three callback interfaces, acting on kind, position and a target fixed at
 * construction. onResult turns a picked attribute into an update call on the edit activity.
 * onSelected, on a true choice, re-requests chat/match-index through SwitchResponseCallback.
 * onResult4 either reports a pin outcome or parses a profit list and hands it to the main thread.
 */
package app.destiny;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.call2.Downloader;
import app.data.AccountInfo;
import app.dialog2.CoinEmptyDialog;
import util.EventBusHelper;
import app.listener.ResultListener2;
import app.model.TagResult;
import app.entity.ProfitItem;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.model.UserAttributes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Which interface method runs decides what target must be. It is a UserEditActivity for onResult
 * and a DestinyFragment for onSelected. For onResult4 it is an AccountInfo when kind is 1, and
 * a WeakReference for every other kind.
 */
public final class EditCallback implements CoinEmptyDialog.PaySelectionListener, Downloader.ResultCallback, ResultListener2 {
    public final int kind;
    public final Object target;
    /**
     * Each method reads it differently: the attribute code in onResult, the page in onSelected,
     * the list position in the pin event, and the coin type copied to each ProfitItem.
     */
    public final int position;

    public EditCallback(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    /**
     * Fixes kind at 3, which falls to the profit branch of onResult4, so this WeakReference is
     * what reaches f_2 there.
     */
    public EditCallback(int paramInt, WeakReference paramWeakReference) {
        this.kind = 3;
        this.position = paramInt;
        this.target = paramWeakReference;
    }

    @Override
    public void onResult(int paramInt, Object paramObject) {
        UserEditActivity paramActivity = (UserEditActivity) this.target;
        UserAttributes attributes = (UserAttributes) paramObject;
        // The callback's own code is replaced by position, so the attribute comes from
        // construction. Position 2 posts "weight" to user-audit/up-weight with 2 as the last
        // argument, and codes outside 1 to 6 do nothing.
        paramInt = this.position;
        switch (paramInt) {
            default:
                return;
            case 6:
                paramActivity.postAttributeUpdate("emotion", attributes, "user-audit/up-emotion", paramInt);
                return;
            case 5:
                paramActivity.postAttributeUpdate("yearincome", attributes, "user-audit/up-yearincome", paramInt);
                return;
            case 4:
                paramActivity.postAttributeUpdate("job", attributes, "user-audit/up-job", paramInt);
                return;
            case 3:
                paramActivity.postAttributeUpdate("education", attributes, "user-audit/up-education", paramInt);
                return;
            case 2:
                paramActivity.postAttributeUpdate("weight", attributes, "user-audit/up-weight", paramInt);
                return;
            case 1:
                // 身高接口
                paramActivity.postAttributeUpdate("height", attributes, "user-audit/up-height", paramInt);
        }
    }

    @Override
    public void onSelected(boolean paramBoolean) {
        DestinyFragment instance = (DestinyFragment) this.target;
        if (paramBoolean) {
            // A false selection does nothing. A true one re-requests with isRich true, and the
            // reply handler for that mode schedules OpenMatchTask for this page.
            Downloader.fetchUrl("chat/match-index", new SwitchResponseCallback(this.position, instance, true));
        }
    }

    @Override
    public void onResult4(String s) {
        switch (kind) {
            case 1:
                AccountInfo accountInfo = (AccountInfo) target;
                // Only exact "true" posts the success event. Exact "false" picks the failure text
                // from the current top flag, so a pinned account reports that unpinning failed.
                // Other non-empty text is passed on as is, and null or empty is ignored.
                if ("true".equals(s)) {
                    EventBusHelper.post(new TagResult(position, accountInfo, "TAG_TOP_SUCCESS"));
                } else if ("false".equals(s)) {
                    androidx.fragment.app.m_2.D(accountInfo.top ? "取消置顶失败" : "置顶失败");
                } else if (!TextUtils.isEmpty(s)) {
                    androidx.fragment.app.m_2.D(s);
                }
                return;
            default:
                try {
                    // 收益信息
                    JSONObject jSONObject = new JSONObject(s);
                    // A missing "list" array or any missing per-item key throws, and the catch
                    // drops the whole reply, so a partial list is never posted.
                    JSONArray jSONArray = jSONObject.getJSONArray("list");
                    int length = jSONArray.length();
                    ArrayList<ProfitItem> arrayList = new ArrayList<>();
                    String rule = jSONObject.has("rule") ? jSONObject.getString("rule") : "#未配置";
                    for (int i = 0; i < length; i++) {
                        ProfitItem result = new ProfitItem();
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        result.title = jSONObject2.getString("id");
                        result.points = jSONObject2.getString("need_score");
                        result.money = jSONObject2.getString("add_money");
                        // Flags come from string compares: withdraw_once "2" sets dalletraVisible
                        // and state "1" sets enabled. Any other value, such as "1" for
                        // withdraw_once, gives false.
                        result.dalletraVisible = "2".equals(jSONObject2.getString("withdraw_once"));
                        "2".equals(jSONObject2.getString("withdraw_small"));
                        result.enabled = "1".equals(jSONObject2.getString("state"));
                        result.coinType = this.position;
                        arrayList.add(result);
                    }
                    // The list, the weak target, the rule text and the constant 2 go to f_2, which
                    // is posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new androidx.emoji2.text.f_2((WeakReference) target, arrayList, rule, 2));
                } catch (Exception e) {
                }
                return;
        }
    }
}
