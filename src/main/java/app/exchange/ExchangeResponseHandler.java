package app.exchange;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.j1;

import app.call2.Downloader;
import app.destiny.NearbyTaskRunnable;

import com.belneza.sunshine.user.profit.ExchangeAccountActivity;

import org.json.JSONObject;

/**
 * One callback type serves two requests. position 0 handles the Alipay account; every other value
 * handles the verify-code reply.
 */
public final class ExchangeResponseHandler implements Downloader.ResultCallback {
  public final int position;
  public final ExchangeAccountActivity activity;

  public ExchangeResponseHandler(ExchangeAccountActivity activity, int position) {
    this.position = position;
    this.activity = activity;
  }

  @Override
  public void onResult4(String content) {
    switch (position) {
      case 0:
        onRealNameVerify(content, activity);
        break;
      default:
        onVerifyCode(content, activity);
        break;
    }
  }

  private static void onRealNameVerify(String content, ExchangeAccountActivity activity) {
    try {
      JSONObject response = new JSONObject(content);
      // The id has to be present even though it is not stored
      response.getString("id");
      // getString throws on a missing key. If a later key is missing, the fields already assigned
      // stay set while bound stays false.
      activity.helper.alipayAccount = response.getString("account");
      activity.helper.alipayName = response.getString("real_name");
      activity.helper.alipayIdCard = response.getString("id_card");
      activity.helper.alipayPhone = response.getString("phone");
      // bound is set only after all four fields were read.
      activity.helper.bound = true;
      // The UI update runs on the UI thread.
      activity.runOnUiThread(new j1(activity, 20));
    } catch (Exception e) {
      // Malformed responses are ignored
    }
  }

  private static void onVerifyCode(String content, ExchangeAccountActivity activity) {
    try {
      JSONObject response = new JSONObject(content);
      final boolean flag = response.getBoolean("success");
      String message     = response.getString("message");
      // An empty message is replaced with a default confirmation text.
      if (message.length() <= 0) message = "兑换已提交，我们将尽快为您处理";
      final String valid = message;
      // Posted to the main looper so the runnable runs on the UI thread.
      new Handler(Looper.getMainLooper()).post(new NearbyTaskRunnable(activity, valid, flag, 2));
    } catch (Exception e) {
      // Malformed responses are ignored
    }
  }
}
