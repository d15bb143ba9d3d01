// Stand-in for the Tencent Cloud face verify SDK (com.tencent.cloud.huiyansdkface), not served: no camera or liveness check; login checks the order data, the check answers "same person" unless a test set answer.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

/**
 * initSdk logs in with the "inputData" of the bundle (every field filled, or onLoginFailed);
 * startWbFaceVerifySdk then reports the check through onFinish. Listeners run on the main thread.
 */
public class WbCloudFaceVerifySdk {
    /** Whether the next checks find the face and the order's person the same. */
    public static volatile boolean answer = true;

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private InputData input;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public static class InputData implements Serializable {
        public final String faceId, agreementNo, openApiAppId, openApiAppVersion, openApiNonce, openApiUserId, openApiSign, keyLicence;
        public final FaceVerifyStatus.Mode verifyMode;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion, String openApiNonce, String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        boolean complete() {
            for (String s : new String[]{faceId, agreementNo, openApiAppId, openApiAppVersion, openApiNonce, openApiUserId, openApiSign, keyLicence}) {
                if (s == null || s.isEmpty()) return false;
            }
            return verifyMode != null;
        }
    }

    public synchronized void initSdk(Context context, Bundle bundle, WbCloudFaceVerifyLoginListener listener) {
        Object data = bundle == null ? null : bundle.getSerializable("inputData");
        if (data instanceof InputData && ((InputData) data).complete()) {
            input = (InputData) data;
            main(listener::onLoginSuccess);
        } else {
            main(() -> listener.onLoginFailed(new WbFaceError("传入参数有误")));
        }
    }

    public synchronized void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        WbFaceVerifyResult result = input == null ? null : new WbFaceVerifyResult(answer);
        main(() -> listener.onFinish(result));
    }

    public synchronized void release() {
        input = null;
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
