/*
 * Turns a prefixed access token into the final login token and reports it through AuthManager. The
 * first character of newTk is the operator type and the rest is the access token. Together with
 * the au value, they are encrypted into the same "A"-prefixed token format that
 * AuthManager.requestToken builds. getInstance locks on AuthManager.class, the same monitor
 * AuthManager.getInstance uses.
 */
package app.login2;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.sdk.base.api.ToolUtils;

import util.DeviceInfoStore;

import org.json.JSONObject;

public final class OneKeyLoginManager {
	public volatile static OneKeyLoginManager instance;

	public String secretKey;
	public Context context;

	public static OneKeyLoginManager getInstance() {
		if (instance == null) {
			synchronized(AuthManager.class) {
				if (instance == null) {
					instance = new OneKeyLoginManager();
				}
			}
		}
		return instance;
	}

	public final void requestLoginStatus(String rbret, String newTk, String token, boolean isFinish, long requestId, long seq) {
		int level=AuthState.level;
		// An empty newTk is reported as 1014 and nothing else runs.
		if (!ErrorUtils.isNotEmpty(newTk)) {
			//上显示该请求结果为fail
			AuthManager.getInstance().reportResult(1014, rbret, ErrorUtils.formatError(1014, "accessToken为空",
					"getOneKeyLoginStatus--accessToken为空"), "1014", "accessToken为空",
					SystemClock.uptimeMillis(), requestId, seq);
			return;
		}
		//拆分运营商类型和accessToken
		String operatorType = newTk.substring(0, 1);
		String accessToken = newTk.substring(1);

		ToolUtils.clearCache(context);

		long requestId2 = SystemClock.uptimeMillis();
		try {
			String appid = DeviceInfoStore.getString(context,"appId","");
			String flag= DeviceInfoStore.getString(context,"accountFlag","");
			JSONObject json=new JSONObject();
			json.put("ap",appid);
			json.put("tk",accessToken);
			json.put("au",token);
			json.put("dd", DeviceInfoStore.getString(context,"DID",""));
			json.put("ud",DeviceInfoStore.getString(context,"uuid",""));
			json.put("vs","2.3.5.1");
			json.put("tp","0");
			if("2".equals(operatorType)){
				json.put("nlt","1");
			}
			// As in AuthManager.requestToken, the decoded key splits at 16 characters into the two
			// encrypt arguments, so a shorter key ends in the 1014 report.
			String access1 = ErrorUtils.decodeKey(secretKey);
			String newx = Base64.encodeToString(ErrorUtils.encrypt(access1.substring(0, 16), access1.substring(16),
					json.toString().getBytes("utf-8")), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

			JSONObject object=new JSONObject();
			if(ErrorUtils.isNotEmpty(flag)&&"1".equals(flag)){
				object.put("token","A"+operatorType +appid +"-" +newx);
			}else{
				object.put("token","A"+operatorType +"-" +newx);
			}

			// When isFinish is set, finish() is called on ShanYanOneKeyActivity.M.get() if both
			// are non-null, on the success path and the failure path alike.
			if(isFinish){
				if(ShanYanOneKeyActivity.M!=null&&ShanYanOneKeyActivity.M.get()!=null){
					ShanYanOneKeyActivity.M.get().finish();
				}
			}
			String asdddccs=object.toString();
			// Clears the pre-fetch expiry before success is reported.
			DeviceInfoStore.putLong(context,"timeend",0);
			AuthManager.getInstance().reportSuccess(rbret,asdddccs,requestId2,requestId,seq);
		} catch (Exception e) {
			e.printStackTrace();
			if(isFinish){
				if(ShanYanOneKeyActivity.M!=null&&ShanYanOneKeyActivity.M.get()!=null){
					ShanYanOneKeyActivity.M.get().finish();
				}
			}
			level=AuthState.level;
			AuthManager.getInstance().reportResult(1014, rbret, ErrorUtils.formatError(1014, e.getClass().getSimpleName(),
					"getMobileNum--Exception_e=" + e.toString()), "1014", e.getClass().getSimpleName(), requestId2,requestId,seq);
		}
	}

}
