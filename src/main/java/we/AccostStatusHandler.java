/*
 * Parses the private-accost status reply into the MessageMatchData held by the User singleton,
 * then reports the resulting enabled flag to the optional callback. Each field is copied only when
 * its key is present, so absent keys leave earlier values in place. The refresh and markRead
 * flags, fixed at construction, decide whether refreshState runs and whether isAvailable is set
 * once all fields are copied.
 */
package we;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.tool.model.MessageMatchData;

import app.call2.Downloader;

import org.json.JSONObject;

/**
 * 私聊搭讪状态响应处理器 - 处理搭讪状态 API 的异步响应
 *
 * 解析 API 返回的 JSON，更新用户的 MessageMatchData 对象，
 * 包括搭讪配额、限制规则、封禁状态等，并触发回调
 */
public final class AccostStatusHandler implements Downloader.ResultCallback {
    public final boolean refresh;
    public final boolean markRead;
    public final PrivateAccostApi.AccostCallback callback;

    /**
     * 构造响应处理器
     *
     * @param refresh 是否需要刷新状态
     * @param markRead 是否标记为可用
     * @param callback 回调接口
     */
    public AccostStatusHandler(boolean refresh, boolean markRead, PrivateAccostApi.AccostCallback callback) {
        this.refresh = refresh;
        this.markRead = markRead;
        this.callback = callback;
    }

    /**
     * 处理 HTTP 响应，更新匹配数据并触发回调
     *
     * 从 JSON 响应中解析以下字段：
     * - accost_total: 总搭讪数
     * - limit_state: 限制状态（1 表示启用）
     * - lastaccost_time: 上次搭讪时间
     * - flow_rule: 流量规则对象（包含分钟数、频率等）
     * - ban_accost: 封禁信息对象（包含创建时间等）
     *
     * @param body HTTP 响应体
     */
    @Override
    public void onResult4(String body) {
        try {
            JSONObject json = new JSONObject(body);
            MessageMatchData md = User.getInstance().matchData;
            if (json.has("accost_total")) {
                md.progress = json.getInt("accost_total");
            }
            if (json.has("limit_state")) {
                md.rank = json.getInt("limit_state");
                // enabled is derived from limit_state: 1 gives true, and any other value, such as
                // 0 or 2, gives false.
                md.enabled = md.rank == 1;
            }
            if (json.has("lastaccost_time")) {
                md.setSendTime(json.getString("lastaccost_time"));
            }
            if (json.has("flow_rule")) {
                JSONObject flow = json.getJSONObject("flow_rule");
                if (flow.has("before_minute")) {
                    md.limitMinutes = flow.getInt("before_minute");
                }
                if (flow.has("before_frequency")) {
                    md.defaultCount = flow.getInt("before_frequency");
                }
                if (flow.has("today_maxtimes")) {
                    md.target = flow.getInt("today_maxtimes");
                }
                if (flow.has("after_minute")) {
                    md.overLimit = flow.getInt("after_minute");
                }
                if (flow.has("after_frequency")) {
                    md.remaining = flow.getInt("after_frequency");
                }
            }
            if (json.has("ban_accost")) {
                JSONObject banObj = json.getJSONObject("ban_accost");
                // Reading create_time means a ban object without that key throws here, so
                // isMatched, the refresh step and the callback are all skipped.
                banObj.getString("create_time");
                md.isMatched = true;
            } else {
                md.isMatched = false;
            }
            if (refresh) {
                md.refreshState();
            }
            if (markRead) {
                md.isAvailable = true;
            }
            if (callback != null) {
                callback.onResult6(md.enabled);
            }
        } catch (Exception e) {
            // A non-JSON body or a value of the wrong type is only printed; fields already written
            // stay updated and the callback is not invoked.
            e.printStackTrace();
        }
    }
}
