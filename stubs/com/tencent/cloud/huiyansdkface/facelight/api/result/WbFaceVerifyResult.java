// Stand-in for the Tencent Cloud face verify SDK's result, not served (see WbCloudFaceVerifySdk).
package com.tencent.cloud.huiyansdkface.facelight.api.result;

/**
 * Only the success flag is held here; the SDK's result also carries an error, a similarity score
 * and a sign.
 */
public class WbFaceVerifyResult {
    private final boolean success;

    public WbFaceVerifyResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
