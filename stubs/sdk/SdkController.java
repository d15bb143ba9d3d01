// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the native SDK controller, reached through its companion.
package sdk;

public final class SdkController {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
