// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): one prop (sticker) loaded into the kit.
package props;

public final class Prop {
}
