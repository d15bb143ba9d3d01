/*
 * Runnable that starts face verification for CertifyIDActivity. It packs the order number, name,
 * ID number and four further strings into the SDK's InputData in GRADE mode and stores that in a
 * Bundle under "inputData". It then initialises WbCloudFaceVerifySdk with a FaceLoginListener2,
 * which carries the flow on once the SDK login finishes.
 */
package app.entrance;

import android.os.Bundle;

import com.belneza.sunshine.user.CertifyIDActivity;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

public final class FaceVerifyStarter implements Runnable {
    public final CertifyIDActivity activity;
    public final String extraFour;
    public final String extraOne;
    public final String extraThree;
    public final String extraTwo;
    public final String idNo;
    public final String orderNo;
    public final String userName;

    /**
     * The arguments are stored as given, with no checks, and are read only when run executes.
     */
    public FaceVerifyStarter(CertifyIDActivity certifyIDActivity, String orderNo, String userName, String idNo, String extraOne, String extraTwo, String extraThree, String extraFour) {
        this.activity = certifyIDActivity;
        this.orderNo = orderNo;
        this.userName = userName;
        this.idNo = idNo;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        this.extraFour = extraFour;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String orderNo = this.orderNo;
        String userName = this.userName;
        String idNo = this.idNo;
        String extraOne = this.extraOne;
        String extraTwo = this.extraTwo;
        String extraThree = this.extraThree;
        String extraFour = this.extraFour;
        CertifyIDActivity certifyIDActivity = this.activity;
        certifyIDActivity.faceImageUrl = userName;
        Bundle bundle = new Bundle();
        bundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(orderNo, userName, idNo, extraOne, extraTwo, extraThree, extraFour, FaceVerifyStatus.Mode.GRADE, "YOUR_KEY_LICENCE"));
        // The SDK gets the application context rather than the activity. The activity itself is
        // still held by the FaceLoginListener2.
        WbCloudFaceVerifySdk.getInstance().initSdk(certifyIDActivity.getApplicationContext(), bundle, new FaceLoginListener2(certifyIDActivity));
    }
}
