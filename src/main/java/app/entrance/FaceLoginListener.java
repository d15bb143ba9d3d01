/*
 * Reacts to the face-verification SDK's login result for the certify-detail activity. On failure
 * it releases the SDK, clears the activity's isRequesting flag and passes the error reason and the
 * stored context to m_2.E. On success it starts the verification flow with a ListenerAdapter for
 * the activity under code 21.
 */
package app.entrance;

import android.content.Context;

import app.callback.ListenerAdapter;

import com.belneza.sunshine.user.CertifyDetailActivity;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

public final class FaceLoginListener implements WbCloudFaceVerifyLoginListener {

    public final CertifyDetailActivity host;
    public final Context context;

    /**
     * The same activity may be passed twice, once as the host whose fields change and once as the
     * context used for messages.
     */
    public FaceLoginListener(CertifyDetailActivity activity, CertifyDetailActivity contextActivity) {
        this.host = activity;
        this.context = contextActivity;
    }

    @Override
    public void onLoginFailed(WbFaceError error) {
        WbCloudFaceVerifySdk.getInstance().release();
        host.isRequesting = false;
        String reason = error.getReason();
        androidx.fragment.app.m_2.E(context, reason);
    }

    @Override
    public void onLoginSuccess() {
        CertifyDetailActivity activity = host;
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new ListenerAdapter(activity, 21));
    }
}
