// Stand-in for the SVGA player's SVGACallback (R8-moved to svga), not served.
package svga;

/**
 * Has no onStep, which the library's callback also declares.
 */
public interface SvgaCallback {

    void onPause();

    void onFinished();

    void onRepeat();
}
