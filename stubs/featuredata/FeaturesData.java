// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): what a device feature check is asked about.
package featuredata;

public final class FeaturesData {
    public final String key;
    public final Object settings;

    public FeaturesData(String key, Object settings) {
        this.key = key;
        this.settings = settings;
    }
}
