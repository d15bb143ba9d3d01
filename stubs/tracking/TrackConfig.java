// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): a face tracking setting set on the kit; attach hands it to the renderer.
package tracking;

public class TrackConfig {
    public boolean attached;

    public void attach() {
        attached = true;
    }
}
