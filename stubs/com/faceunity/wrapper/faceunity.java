// Stand-in for the FaceUnity Nama native wrapper (com.faceunity.wrapper.faceunity), not served: there is no native
// renderer here, so nothing is ever tracked and the lifecycle calls do nothing.
package com.faceunity.wrapper;

public class faceunity {

    /**
     * Always 0 here, unlike Nama, which returns how many faces it tracks.
     */
    public static int fuIsTracking() {
        return 0;
    }

    public static int fuHandDetectorGetResultNumHands() {
        return 0;
    }

    public static int fuHumanProcessorGetNumResults() {
        return 0;
    }

    public static void fuOnCameraChange() {
    }

    public static void fuHumanProcessorReset() {
    }

    public static void fuDone() {
    }

    public static void fuOnDeviceLostSafe() {
    }

    public static void fuFaceProcessorSetFaceLandmarkQuality(int quality) {
    }
}
