package app.call2;

import android.content.Context;

import ai.controller.FaceUnityController;

/**
 * kind 0 (home start-up, on the pool): keeps the beauty renderer on the controller as
 * sessionStore. kind 1 (main thread): the server refused the running call, so it is hung up.
 */
public final class FaceUnitInitTask implements Runnable {

    public final CallController callController;
    public final Context context;
    public final int kind;

    public FaceUnitInitTask(CallController controller, Context context, int kind) {
        this.callController = controller;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            callController.sessionStore = FaceUnityController.getInstance();
            return;
        }
        androidx.fragment.app.m_2.E(context, "通话异常，已挂断");
        callController.hangup();
    }
}
