// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the kit's settings.
package kit;

public final class KitSettings {
}
