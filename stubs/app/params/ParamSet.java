// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the set of parameters a feature renders with.
package app.params;

public final class ParamSet {
}
