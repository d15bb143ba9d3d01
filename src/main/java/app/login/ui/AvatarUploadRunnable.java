/*
 * Sends the avatar parameters to login/avatar, then hands the response, the activity and the flag
 * to a NearbyTaskRunnable of kind 1 on the main thread.
 */
package app.login.ui;

import android.os.Handler;
import android.os.Looper;

import app.destiny.NearbyTaskRunnable;
import app.call2.ApiClient;
import com.belneza.sunshine.entrance.LoginGenderActivity;

import java.util.HashMap;

public final class AvatarUploadRunnable implements Runnable {

    public final LoginGenderActivity activity;

    public final HashMap params;

    public final boolean flag;

    @Override
    public final void run() {
        LoginGenderActivity activity2 = activity;
        // The request runs on whatever thread calls run; only the follow-up step is moved to the
        // main looper.
        String response = ApiClient.postRequest("login/avatar", params);
        new Handler(Looper.getMainLooper()).post(new NearbyTaskRunnable(activity2, response, flag, 1));
    }

    public AvatarUploadRunnable(LoginGenderActivity loginGenderActivity, HashMap hashMap, boolean z) {
        this.activity = loginGenderActivity;
        this.params = hashMap;
        this.flag = z;
    }
}
