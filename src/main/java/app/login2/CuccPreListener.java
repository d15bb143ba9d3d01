/*
 * Handles the CUCC pre-fetch result. On success it caches the mobile value and the prefixed access
 * code in DeviceInfoStore, writes their expiry to timeend and calls reportPreSuccess with the
 * operator's message. Otherwise it calls reportPreFailure with 1023, or with 1014 when any
 * exception is thrown.
 */
package app.login2;

import android.os.SystemClock;

import com.unikuwei.mianmi.account.shield.ResultListener;

import util.DeviceInfoStore;

import org.json.JSONObject;

public final class CuccPreListener implements ResultListener {
	public final ResultReporter listener;
	public final String accessCodePrefix;
	public final String requestId;
	public final int seq;
	public final long startTime;
	public final long sendTime;
	public final long endTime;

	public CuccPreListener(ResultReporter listener, String accessCodePrefix, String requestId, int seq, long startTime, long sendTime, long endTime) {
		this.listener = listener;
		this.accessCodePrefix = accessCodePrefix;
		this.requestId = requestId;
		this.seq = seq;
		this.startTime = startTime;
		this.sendTime = sendTime;
		this.endTime = endTime;
	}

	@Override
	public final void onResult(String i) {
		ResultReporter ans = listener;
		long e = startTime;
		try {
			JSONObject json=new JSONObject(i);
			int resultCode=json.optInt("resultCode");
			String dt=json.optString("resultData");
			String resultMsg=json.optString("resultMsg");
			// resultData is a JSON string that is parsed a second time. Success needs resultCode 0
			// and non-empty mobile and accessCode, and each failure reports the operator's
			// resultCode and resultMsg.
			if (resultCode==0) {
				if (ErrorUtils.isNotEmpty(dt)) {
					JSONObject jsonObject=new JSONObject(dt);
					String msisdn=jsonObject.optString("mobile");
					String aid=jsonObject.optString("accessCode");
					if (ErrorUtils.isNotEmpty(msisdn)&&ErrorUtils.isNotEmpty(aid)) {
						// Default lifetime is 1800 seconds, so timeend becomes now plus 1,800,000
						// ms.
						long validSeconds= DeviceInfoStore.getLong(ans.context, "cuccPreFlag",1800L);
						DeviceInfoStore.putLong(ans.context, "timeend",validSeconds*1000L+System.currentTimeMillis());
						DeviceInfoStore.putString(ans.context, "cucc_fakeMobile",msisdn);
						DeviceInfoStore.putString(ans.context, "cucc_accessCode",accessCodePrefix + aid);
						listener.reportPreSuccess(requestId, ErrorUtils.formatError(1022, resultMsg,"预取号成功"), requestId, seq, SystemClock.uptimeMillis() - e, sendTime, endTime, false,resultMsg);
					}else{
						listener.reportPreFailure(1023, requestId, ErrorUtils.formatError(resultCode, resultMsg,i), seq, resultCode+"", resultMsg, SystemClock.uptimeMillis() - e, sendTime, endTime, false);
					}
				}else{
					listener.reportPreFailure(1023, requestId, ErrorUtils.formatError(resultCode, resultMsg, i), seq, resultCode+"", resultMsg, SystemClock.uptimeMillis() - e, sendTime, endTime, false);
				}
			}else{
				listener.reportPreFailure(1023, requestId, ErrorUtils.formatError(resultCode, resultMsg,i), seq, resultCode+"", resultMsg, SystemClock.uptimeMillis() - e, sendTime, endTime, false);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			new StringBuilder("mOperatePreCUCC--Exception_e=").append(e1);
			listener.reportPreFailure(1014, requestId, ErrorUtils.formatError(1014, e1.getClass().getSimpleName(),
					"mOperatePreCUCC--Exception_e=" + e1.toString()), seq, "1014", e1.getClass().getSimpleName(),
					SystemClock.uptimeMillis() - e, sendTime, endTime, false);
		}
	}

}
