/*
 * The constructor packs the seven verify parameters into an array in argument order. run builds
 * the SDK's InputData from them in that same order in GRADE mode, then starts the SDK with a
 * FaceLoginListener bound to the activity. The order number is stored on the activity before
 * initSdk is called, so it is already set even if initialization throws.
 */
package app.entrance;

import android.os.Bundle;

import com.belneza.sunshine.user.CertifyDetailActivity;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

/**
 * Runnable that starts the face-verify SDK for the real-person check of CertifyDetailActivity, as
 * FaceVerifyStarter does for CertifyIDActivity. The order number is kept as verifyToken for the
 * real-person request; FaceLoginListener handles the login outcome.
 */
public final class FaceVerifyTask implements Runnable {
    public final CertifyDetailActivity activity;
    public final String[] values;

    public FaceVerifyTask(CertifyDetailActivity activity, String faceId, String orderNo, String appId, String apiVersion, String nonce, String userId, String sign) {
        this.activity = activity;
        this.values = new String[]{faceId, orderNo, appId, apiVersion, nonce, userId, sign};
    }

    @Override
    public final void run() {
        String[] v = values;
        // Index 1 holds orderNo, so verifyToken receives the order number, not the faceId.
        activity.verifyToken = v[1];
        Bundle bundle = new Bundle();
        bundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(v[0], v[1], v[2], v[3], v[4], v[5], v[6], FaceVerifyStatus.Mode.GRADE, "YOUR_KEY_LICENCE"));
        WbCloudFaceVerifySdk.getInstance().initSdk(activity.getApplicationContext(), bundle, new FaceLoginListener(activity, activity));
    }
}
