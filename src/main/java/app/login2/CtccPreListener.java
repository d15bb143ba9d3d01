/*
 * Handles the CTCC pre-fetch result. On success it caches the number, the prefixed access code and
 * gwAuth in DeviceInfoStore, writes their expiry to timeend and calls reportPreSuccess. Any other
 * outcome calls reportPreFailure with 1023, or with 1014 when the JSON cannot be parsed. Elapsed
 * time is uptime now minus startTime.
 */
package app.login2;

import android.os.SystemClock;

import cn.com.chinatelecom.account.api.ResultListener;

import util.DeviceInfoStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class CtccPreListener implements ResultListener {
	public final ResultReporter listener;
	public final String accessCodePrefix;
	public final String requestId;
	public final int seq;
	public final long startTime;
	public final long sendTime;
	public final long endTime;

	public CtccPreListener(ResultReporter listener, String accessCodePrefix, String requestId, int seq, long startTime, long sendTime, long endTime) {
		this.listener = listener;
		this.accessCodePrefix = accessCodePrefix;
		this.requestId = requestId;
		this.seq = seq;
		this.startTime = startTime;
		this.sendTime = sendTime;
		this.endTime = endTime;
	}

	@Override
	public final void onResult(String s) {
		ResultReporter ans = listener;
		// This local shadows the requestId field and holds startTime; it is used only for elapsed
		// time, while the reports pass this.requestId as the id.
		long requestId = startTime;
		try {
			if (ErrorUtils.isNotEmpty(s)) {
				JSONObject json=new JSONObject(s);
				int handle=json.optInt("result");
				// Success needs result 0, a data object and non-empty number, accessCode and
				// gwAuth. Each missing piece falls through to the same 1023 failure, carrying the
				// operator's code and parsed message.
				if (handle==0) {
					JSONObject jsonObject=json.optJSONObject("data");
					if (jsonObject!=null) {
						String msisdn=jsonObject.optString("number");
						String aid=jsonObject.optString("accessCode");
						String auth=jsonObject.optString("gwAuth");
						if (ErrorUtils.isNotEmpty(msisdn)&&ErrorUtils.isNotEmpty(aid)&&ErrorUtils.isNotEmpty(auth)) {
							// Lifetime in seconds, default 600, so timeend becomes now plus
							// 600,000 ms.
							long validSeconds= DeviceInfoStore.getLong(ans.context, "ctccPreFlag",600L);
							DeviceInfoStore.putLong(ans.context, "timeend",validSeconds*1000L+System.currentTimeMillis());
							DeviceInfoStore.putString(ans.context, "ctcc_number",msisdn);
							DeviceInfoStore.putString(ans.context, "ctcc_accessCode",accessCodePrefix + aid);
							DeviceInfoStore.putString(ans.context, "ctcc_gwAuth",auth);
							listener.reportPreSuccess(this.requestId, ErrorUtils.formatError(1022, "预取号成功","预取号成功"), this.requestId, seq, SystemClock.uptimeMillis() - requestId, sendTime, endTime, false,"预取号成功");
						}else{
							listener.reportPreFailure(1023, this.requestId, ErrorUtils.formatError(handle, LoginSdk.parseMessage(s), s), seq, handle+"", LoginSdk.parseMessage(s), SystemClock.uptimeMillis() - requestId, sendTime, endTime, false);
						}
					}else{
						listener.reportPreFailure(1023, this.requestId, ErrorUtils.formatError(handle, LoginSdk.parseMessage(s), s), seq, handle+"", LoginSdk.parseMessage(s), SystemClock.uptimeMillis() - requestId, sendTime, endTime, false);
					}
				}else{
					listener.reportPreFailure(1023, this.requestId, ErrorUtils.formatError(handle, LoginSdk.parseMessage(s), s), seq, handle+"", LoginSdk.parseMessage(s), SystemClock.uptimeMillis() - requestId, sendTime, endTime, false);
				}
			}else{
				// Empty input reports the fixed sub-code "1003" because there is no parsed result
				// code.
				listener.reportPreFailure(1023, this.requestId, ErrorUtils.formatError(1023, LoginSdk.parseMessage(s), s), seq, "1003", "电信SDK未知异常", SystemClock.uptimeMillis() - requestId, sendTime, endTime, false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			new StringBuilder("mOperatePreCTCC--Exception_e=").append(e.toString());
			listener.reportPreFailure(1014, this.requestId, ErrorUtils.formatError(1014, e.getClass().getSimpleName(),
					"mOperatePreCTCC--Exception_e=" + e.toString()), seq, "1014", e.getClass().getSimpleName(),
					SystemClock.uptimeMillis() - requestId, this.sendTime, this.endTime, false);
		}
	}

}
