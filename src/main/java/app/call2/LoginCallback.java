package app.call2;

import android.content.Context;

import app.click.ConfirmClickListener;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.singleton.User;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

/**
 * Result of TUILogin.login at home start-up. Once logged in, the call observer is created and
 * registered with the engine, so engine events reach the CallController; then the home screen
 * continues with its own post-login work.
 */
public final class LoginCallback extends TUICallback {

    public final CallController callController;
    public final Context context;
    public final ConfirmClickListener loginListener;

    public LoginCallback(CallController controller, Context context, ConfirmClickListener loginListener) {
        this.callController = controller;
        this.context = context;
        this.loginListener = loginListener;
    }

    @Override
    public void onSuccess() {
        if (callController.callObserver == null) {
            callController.callObserver = new CallObserver(callController, context);
        }
        callController.callEngine.addObserver(callController.callObserver);
        User.getInstance().hometown = "1";
        MainApplication.reportState("ACTIVE");
        if (loginListener != null) {
            loginListener.run();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }
}
