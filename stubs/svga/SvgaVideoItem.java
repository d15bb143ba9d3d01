// Stand-in for the SVGA player's SVGAVideoEntity (R8-moved to svga), not served: only the source it came from.
package svga;

public class SvgaVideoItem {

    public final String source;

    public SvgaVideoItem(String source) {
        this.source = source;
    }
}
