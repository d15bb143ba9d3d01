// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): a face beauty setting set on the kit; attach hands it to the renderer.
package beauty;

public class BeautyConfig {
    public boolean attached;

    public void attach() {
        attached = true;
    }
}
