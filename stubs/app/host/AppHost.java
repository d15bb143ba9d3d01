// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the kit's host and its renderer.
package app.host;

import java.util.function.Supplier;

import app.render.GlRenderer;

public final class AppHost {
    public static final AppHost INSTANCE = new AppHost();
    public final GlRenderer glRenderer = new GlRenderer();
    public final Supplier<Object> renderer = () -> glRenderer;

    public static AppHost instance() {
        return INSTANCE;
    }
}
