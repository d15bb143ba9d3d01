// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): lets the scene renderer's work go.
package scene;

public final class SceneReleaseTask implements Runnable {
    public final SceneRenderer renderer;

    public SceneReleaseTask(SceneRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
    }
}
