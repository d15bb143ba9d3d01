// Stand-in for the Tencent Cloud face verify SDK's modes, not served (see WbCloudFaceVerifySdk).
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode { GRADE }
}
