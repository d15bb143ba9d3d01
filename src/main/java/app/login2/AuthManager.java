/*
 * Opens the one-key auth page after a frequency check and reports outcomes to the
 * app.login.sdk.OneKeyLoginManager reached through callback. Reports are dropped while callback is
 * null. openLoginAuth checks LoginSdk.lastAuthPageTime and AuthState.authPageIdle, marks AuthState
 * as in progress and asks for phone info. The static loginCmcc, loginCtcc and loginCucc helpers
 * open an operator page, either through authHelper or from pre-fetched values in DeviceInfoStore.
 * requestToken builds an encrypted token for reportSuccess; failures go to reportResult, and both
 * report methods route to AuthRequester instead when AuthState.combinedLogin is set.
 */
package app.login2;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import util.DeviceInfoStore;
import util.UiThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Singleton that opens the one-key auth page and reports its outcome through the app.login.sdk.NetworkCallback
 * held in callback.
 */
public final class AuthManager {
	public volatile static AuthManager instance;
	public Context context;
	public String secretKey;
	public GenAuthnHelper authHelper;

	/**
	 * Must hold an app.login.sdk.NetworkCallback, because reportResult and reportSuccess cast it.
	 */
	public AuthCallback callback;


	public interface AuthCallback {

	}

	/**
	 * Double-checked locking on the volatile field: the outer check skips the lock once built, and
	 * the inner one stops two threads from both creating an instance.
	 */
	public static AuthManager getInstance(){
		if (instance == null) {
			synchronized(AuthManager.class) {
				if (instance == null) {
					instance = new AuthManager();
				}
			}
		}
		return instance;
	}

	public final void openLoginAuth() {
		if (context != null) {
			// requestId is on the uptime clock and seq on the wall clock; reportResult subtracts
			// requestId from uptime and reports seq as the start time.
			long requestId = SystemClock.uptimeMillis();
			long seq = System.currentTimeMillis();
			try {
				// Minimum gap between launches, in seconds, default 2.
				long intervalSeconds = (long) DeviceInfoStore.getLong(context, "authPageFlag",2L);
				long dqshi=System.currentTimeMillis();
				//距上次拉起授权页未超过间隔时间视为请求频繁
				boolean tooFrequent=dqshi-LoginSdk.lastAuthPageTime<intervalSeconds*1000&&dqshi-LoginSdk.lastAuthPageTime>=0;
				// With the default 2 s, a last launch at 10,000 ms and now at 11,500 ms give a gap
				// of 1,500 < 2,000, so the call counts as too frequent and the stored time stays
				// 10,000. A negative gap, from a wall clock set back, does not count as frequent.
				if (!tooFrequent) {
					LoginSdk.lastAuthPageTime=dqshi;
				}
				// Also rejected while authPageIdle is false. Passing uptime now as l makes the
				// reported total about zero.
				if (tooFrequent||!AuthState.authPageIdle.get()) {
					OperatorInfoHolder info = OperatorInfoHolder.getInstance();
					reportResult(1031, OperatorInfoHolder.getOperatorName(context), ErrorUtils.formatError(1031,"拉起授权页请求频繁","拉起授权页请求频繁"),"1031","拉起授权页请求频繁", SystemClock.uptimeMillis(), requestId, seq);
					return;
				}
				AuthState.authStartUptime = SystemClock.uptimeMillis();
				AuthState.authStartTime = System.currentTimeMillis();
				AuthState.inProgress.set(true);
				app.login.sdk.OneKeyLoginManager.getInstance().getPhoneInfo(requestId, null, seq);
				// Cleared only after getPhoneInfo returns, so a report made during that call still
				// sees the earlier value.
				AuthState.combinedLogin=false;
			} catch (Exception e) {
				// Any exception is reported as 1014, with the exception's simple class name as the
				// short message.
				e.printStackTrace();
				OperatorInfoHolder info = OperatorInfoHolder.getInstance();
				reportResult(1014, OperatorInfoHolder.getOperatorName(context), ErrorUtils.formatError(1014, e.getClass().getSimpleName(),
						"openLoginAuthMethod--Exception_e=" + e.toString()), "1014", e.getClass().getSimpleName(),
						SystemClock.uptimeMillis(), requestId, seq);
				return;
			}
		}else {
			// Without a context the operator cannot be looked up, so the report goes straight to
			// app.login.sdk.OneKeyLoginManager with "Unknown_Operator".
			app.login.sdk.OneKeyLoginManager.getInstance().reportResult(1014,"Unknown_Operator", 3, "1", "0", ErrorUtils.formatError(1014, "未初始化", "未初始化"), System.currentTimeMillis()+"", 0,0, "1014", "未初始化",true,true);
		}
	}


	/**
	 * l and requestId are uptime readings subtracted from now to give total and elapsed time, and
	 * seq becomes the start time. Error 1031 bypasses the combined branch and leaves authPageIdle
	 * untouched.
	 */
	public final void reportResult(int error, String errorcode,String content, String uno, String uno2, long l, long requestId, long seq) {
		AuthCallback callback = this.callback;
		if (callback != null) {
			// callback must be an app.login.sdk.NetworkCallback or this cast throws.
			app.login.sdk.OneKeyLoginManager manager = ((app.login.sdk.NetworkCallback)callback).manager;
			AtomicBoolean inProgress = AuthState.inProgress;
			int stepCode = 0;
			inProgress.set(false);
			long elapsed;
			String startTime;
			String type;
			long total;
			if (error == 1031) {
				startTime = String.valueOf(seq);
				total = SystemClock.uptimeMillis() - l;
				elapsed = SystemClock.uptimeMillis() - requestId;
				type = "3";
			} else {
				boolean combined = AuthState.combinedLogin;
				// Combined flow: 1011 gives step 0 and zero elapsed time, 1023 keeps step 2, and
				// any other code gives 4.
				int step = 2;
				if (combined) {
					long combinedElapsed = SystemClock.uptimeMillis() - AuthState.combinedStartUptime;
					if (error != 1011) {
						if (error != 1023) {
							stepCode = 4;
							step = stepCode;
						}
					} else {
						combinedElapsed = 0L;
						step = stepCode;
					}
					// The click result is posted only when a resultListener exists. The
					// AuthRequester dispatch runs either way, and the return skips
					// manager.reportResult and the authPageIdle reset.
					if (manager.resultListener != null) {
						UiThreadUtils.runOnUiThread(new app.login.sdk.ClickResultTask(manager, error, content));
					}
					AuthRequester.getInstance().dispatchResult(error, errorcode, 4, "" + step, "0", content,
							String.valueOf(AuthState.combinedStartTime), combinedElapsed,
							SystemClock.uptimeMillis() - AuthState.combinedStepUptime, uno, uno2, false, false);
					return;
				}
				// Frees the page so the next openLoginAuth passes the idle check.
				AuthState.authPageIdle.set(true);
				// Type is "3" except for 1023, which reports "2".
				type = "" + (error != 1023 ? 3 : step);
				startTime = String.valueOf(seq);
				total = SystemClock.uptimeMillis() - l;
				elapsed = SystemClock.uptimeMillis() - requestId;
			}
			manager.reportResult(error, errorcode, 3, type, "0", content, startTime, total, elapsed, uno, uno2, false, false);
		}
	}

	/**
	 * Clears inProgress, stores preResult as true, then reports code 1000 to AuthRequester for a
	 * combined login, or otherwise to the manager with d as the start time.
	 */
	public final void reportSuccess(String errorcode,String content, long requestId, long seq, long d) {
		AuthCallback callback = this.callback;
		if (callback != null) {
			app.login.sdk.NetworkCallback impl = (app.login.sdk.NetworkCallback) callback;
			AuthState.inProgress.set(false);
			app.login.sdk.OneKeyLoginManager manager = impl.manager;
			DeviceInfoStore.putBoolean(manager.context, "preResult", true);
			if (AuthState.combinedLogin) {
				long combinedElapsed = SystemClock.uptimeMillis() - AuthState.combinedStartUptime;
				if (manager.resultListener != null) {
					UiThreadUtils.runOnUiThread(new app.login.sdk.ClickResultTask(manager, 1000, content));
				}
				AuthRequester.getInstance().dispatchResult(1000, errorcode, 4, "4", "1", "一键登录成功",
						String.valueOf(AuthState.combinedStartTime), combinedElapsed,
						SystemClock.uptimeMillis() - AuthState.combinedStepUptime, "1000", "一键登录成功", false,
						false);
			} else {
				impl.manager.reportResult(1000, errorcode, 3, "3", "1", content, String.valueOf(d), SystemClock.uptimeMillis() - requestId,
						SystemClock.uptimeMillis() - seq, "1000", "拉起授权页成功", false,
						false);
			}
		}
	}
	public static void loginCmcc(AuthManager access, final String rbret, boolean isFinish, long requestId,
										 long requestId1, long seq) {
		app.login.sdk.OneKeyLoginManager.getInstance().applyAuthPageConfig();
		// Seconds, default 4, converted for setOverTime, so 4 becomes 4000 ms.
		int overTime= DeviceInfoStore.getInt(access.context,"openLoginAuthTimeOut",4);
		access.authHelper.setOverTime(overTime*1000);
		//获取APPID和APPKEY
		String cmccAppid = DeviceInfoStore.getString(access.context,"cmccAppid",new String());
		String cmccAppkey = DeviceInfoStore.getString(access.context,"cmccAppkey",new String());
		//拉取授权登录界面接口
		access.authHelper.loginAuth(cmccAppid, cmccAppkey, new TokenCallback(access,rbret,isFinish,requestId,requestId1,seq));
	}

	/**
	 * Opens the page directly only when all three values stored by CtccPreListener are non-empty;
	 * otherwise getPhoneInfo is asked to fetch them again for CTCC.
	 */
	public static void loginCtcc(AuthManager access, boolean isFinish, long requestId, long requestId1, long seq) {
		//预取号成功缓存
		String asd = DeviceInfoStore.getString(access.context,"ctcc_number","");
		String action = DeviceInfoStore.getString(access.context,"ctcc_accessCode","");
		String asdd = DeviceInfoStore.getString(access.context,"ctcc_gwAuth","");
		if (ErrorUtils.isNotEmpty(asd)&&ErrorUtils.isNotEmpty(action)&&ErrorUtils.isNotEmpty(asdd)) {
			app.login.sdk.OneKeyLoginManager.getInstance().applyAuthPageConfig();
			LoginSdk.openLoginPage(access.context,"CTCC",action,asd,asdd,isFinish,requestId,requestId1,seq);
		}else{
			app.login.sdk.OneKeyLoginManager.getInstance().getPhoneInfo(requestId1,"CTCC",seq);
		}
	}


	/**
	 * Same as loginCtcc, using the two values CuccPreListener stores, with an empty string as the
	 * third openLoginPage value.
	 */
	public static void loginCucc(AuthManager access, boolean isFinish, long requestId, long requestId1, long seq) {
		//预取号成功缓存
		String asd = DeviceInfoStore.getString(access.context,"cucc_fakeMobile","");
		String action = DeviceInfoStore.getString(access.context,"cucc_accessCode","");
		if (ErrorUtils.isNotEmpty(asd)&&ErrorUtils.isNotEmpty(action)) {
			app.login.sdk.OneKeyLoginManager.getInstance().applyAuthPageConfig();
			LoginSdk.openLoginPage(access.context,"CUCC",action,asd,"",isFinish,requestId,requestId1,seq);
		}else{
			app.login.sdk.OneKeyLoginManager.getInstance().getPhoneInfo(requestId1,"CUCC",seq);
		}
	}


	/**
	 * On any exception, 1014 is reported instead of success. Both paths close the auth activity
	 * when isFinish is set and authHelper exists.
	 */
	public static void requestToken(AuthManager access, String rbret, String operatorType, String accessCode,
									boolean isFinish, long requestId, long requestId1, long seq) {
		try {
			String appid = DeviceInfoStore.getString(access.context,"appId","");
			String flag= DeviceInfoStore.getString(access.context,"accountFlag","");
			JSONObject json=new JSONObject();
			json.put("ap",appid);
			json.put("tk",accessCode);
			json.put("dd",DeviceInfoStore.getString(access.context,"DID",""));
			json.put("ud",DeviceInfoStore.getString(access.context,"uuid",""));
			json.put("vs","2.3.5.1");
			json.put("tp","0");
			// The decoded key splits at 16 characters into the two encrypt arguments; a shorter
			// key makes substring throw and ends in the 1014 path. Flag 11 equals URL_SAFE |
			// NO_WRAP | NO_PADDING.
			String access1 = ErrorUtils.decodeKey(access.secretKey);
			String newx = Base64.encodeToString(ErrorUtils.encrypt(access1.substring(0, 16), access1.substring(16),json.toString().getBytes("utf-8")), 11);

			JSONObject object=new JSONObject();
			// For example, type "1", appId "abc" and accountFlag "1" give "A1abc-" followed by the
			// payload; any other flag drops the appId.
			if(ErrorUtils.isNotEmpty(flag)&&"1".equals(flag)){
				object.put("token","A"+operatorType +appid +"-" +newx);
			}else{
				object.put("token","A"+operatorType +"-" +newx);
			}
			String asdddccs=object.toString();
			// Clears the pre-fetch expiry that the operator listeners write.
			DeviceInfoStore.putLong(access.context,"timeend",0);
			access.reportSuccess(rbret,asdddccs, requestId, requestId1, seq);
			if (isFinish) {
				if (access.authHelper != null) {
					access.authHelper.quitAuthActivity();
				}
			}
		} catch (Exception e) {
			access.reportResult(1014, rbret, ErrorUtils.formatError(1014, e.getClass().getSimpleName(),
					"getMobileNum--Exception_e=" + e.toString()), "1014", e.getClass().getSimpleName(),
					requestId, requestId1, seq);
			if (isFinish) {
				if (access.authHelper != null) {
					access.authHelper.quitAuthActivity();
				}
			}
		}
	}


}
