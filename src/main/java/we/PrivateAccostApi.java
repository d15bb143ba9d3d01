/*
 * Two entry points for the private-accost endpoint, both writing into the User singleton's
 * MessageMatchData. requestAccost is asynchronous and leaves parsing to AccostStatusHandler, while
 * parseAccostConfig fetches the same path synchronously and reads different key names.
 */
package we;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.tool.model.MessageMatchData;

import app.call2.ApiClient;
import app.call2.Downloader;

import org.json.JSONObject;

/**
 * 私聊搭讪 API 工具类 - 处理私聊搭讪相关的网络请求
 *
 * 提供搭讪状态查询和默认配置加载功能
 */
public final class PrivateAccostApi {

    /**
     * 异步回调接口，通知调用者搭讪查询结果
     */
    public interface AccostCallback {
        /**
         * 当搭讪操作完成时调用
         *
         * @param enabled 是否启用了搭讪功能
         */
        void onResult6(boolean enabled);
    }

    /**
     * 请求私聊搭讪状态
     *
     * 向服务器查询用户当前的搭讪权限和限制信息，
     * 根据 refresh 和 markRead 参数决定是否更新本地缓存
     *
     * @param refresh 是否需要刷新状态
     * @param markRead 是否标记为可用
     * @param callback 异步回调接口
     */
    public static void requestAccost(boolean refresh, boolean markRead, AccostCallback callback) {
        Downloader.fetchUrl("main/index-private-accost", new AccostStatusHandler(refresh, markRead, callback));
    }

    /**
     * 解析默认搭讪配置
     *
     * 从服务器获取默认的搭讪规则配置，并更新本地缓存，
     * 包括首次流量时间、持续时间、搭讪频率等
     */
    public static void parseAccostConfig() {
        String json = ApiClient.getRequest("main/index-private-accost");
        try {
            JSONObject obj = new JSONObject(json);
            MessageMatchData md = User.getInstance().matchData;
            md.limitMinutes = obj.getInt("first_interval_minute");
            md.defaultCount = obj.getInt("first_pushflow_times");
            md.overLimit = obj.getInt("then_interval_minute");
            md.remaining = obj.getInt("then_pushflow_times");
            // Integer arithmetic: first_lasts_minute divided by the interval, times the
            // per-interval count. For example, 60, 15 and 2 give 4 × 2 = 8. An interval of 0
            // throws ArithmeticException, caught below, which leaves isAvailable and pointsEarned
            // unchanged.
            md.ticketCount = (obj.getInt("first_lasts_minute") / md.limitMinutes) * md.defaultCount;
            md.isAvailable = true;
            md.pointsEarned = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
