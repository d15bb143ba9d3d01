// Stand-in for the Tencent Cloud face verify SDK's error, not served (see WbCloudFaceVerifySdk).
package com.tencent.cloud.huiyansdkface.facelight.api.result;

/**
 * Only a reason is carried here; the SDK's error also has a domain, a code and a description.
 */
public class WbFaceError {
    private final String reason;

    public WbFaceError(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
