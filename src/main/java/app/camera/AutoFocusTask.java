/*
 * Runnable that, when run, passes its stored enable flag to the owner's camera manager to turn
 * auto-focus on or off.
 */
package app.camera;

public final class AutoFocusTask implements Runnable {

    public final CameraController owner;
    public final boolean enable;

    public AutoFocusTask(final CameraController owner, final boolean enable) {
        this.owner = owner;
        this.enable = enable;
    }

    @Override
    public final void run() {
        owner.cameraManager.setAutoFocus(enable);
    }

}
