// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the kit's plugins, one set per process.
package plugins;

public final class Plugins {
    public static volatile Plugins instance;
    public static final Object lock = new Object();
}
