// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): how the kit was set up.
package sdk;

public final class SdkConfig {
}
