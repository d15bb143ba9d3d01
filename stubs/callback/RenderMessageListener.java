// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): hears the kit's status messages (200 once it is ready).
package callback;

public interface RenderMessageListener {
    void onMessage(int status);
}
