// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the render controller, which the app keeps as ai.controller.FaceUnityController.
package e6;

import ai.controller.FaceUnityController;

public interface b_2 {

    /** getInstance */
    static b_2 v() {
        return FaceUnityController.getInstance();
    }

    /** Prepares rendering once the surface is there. */
    void x();

    /** Picks the tracking mode (1 human body, 2 face). */
    void y(int mode);
}
