// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the kit's AI settings.
package appstate;

public final class AppConfig {
    public static final Holder holder = new Holder();

    public static final class Holder {
        public final AppConfig config = new AppConfig();

        public AppConfig instance() {
            return config;
        }
    }
}
