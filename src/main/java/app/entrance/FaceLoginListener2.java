/*
 * Handles the login step of the face-verify SDK for CertifyIDActivity. On failure it releases the
 * SDK, clears the activity's isSubmitting flag and shows the SDK's reason as a toast. On success
 * it starts the verification itself, with a MultiCallback of type 5 bound to the activity.
 */
package app.entrance;

import com.belneza.sunshine.user.CertifyIDActivity;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

import app.ui.MultiCallback;

public final class FaceLoginListener2 implements WbCloudFaceVerifyLoginListener {
    public final CertifyIDActivity activity;

    public FaceLoginListener2(CertifyIDActivity certifyIDActivity) {
        this.activity = certifyIDActivity;
    }

    @Override // com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
    public final void onLoginFailed(WbFaceError wbFaceError) {
        // The SDK is released before the flag is cleared, so the activity stops treating a
        // submission as in progress only after the SDK is freed.
        WbCloudFaceVerifySdk.getInstance().release();
        this.activity.isSubmitting = false;
        androidx.fragment.app.m_2.F(wbFaceError.getReason());
    }

    @Override // com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
    public final void onLoginSuccess() {
        CertifyIDActivity certifyIDActivity = this.activity;
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(certifyIDActivity, new MultiCallback(5, certifyIDActivity, certifyIDActivity));
    }
}
