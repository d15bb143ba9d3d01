// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): one render session of the kit.
package session;

public final class Session {
}
