/*
 * Loads the face and human processor bundles into the controller's render kit config, with the
 * numbers 10 and 17, when the render message status is 200. Every other status is ignored.
 */
package ai.controller;

import callback.RenderMessageListener;

public final class ResultListener2 implements RenderMessageListener {
    public final FaceUnityController owner;

    public ResultListener2(FaceUnityController owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessage(int status) {
        if (status == 200) {
            FaceUnityController owner = this.owner;
            owner.sceneManager.getConfig().loadBundle(owner.faceProcessorPath, 10);
            owner.sceneManager.getConfig().loadBundle(owner.humanProcessorPath, 17);
        }
    }
}
