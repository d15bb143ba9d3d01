// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): a device feature check that reports values for its key.
package featurecore;

import java.util.LinkedHashMap;
import java.util.Map;

import featuredata.FeaturesData;

public abstract class BaseFeature {
    public final Map<String, Double> reports = new LinkedHashMap<>();
    public String key;
    public Object settings;

    public abstract void check(FeaturesData featuresData);

    public void runCheck(String key, Object settings, Runnable check) {
        this.key = key;
        this.settings = settings;
        check.run();
    }

    public void report(double value, String name) {
        reports.put(name, value);
    }
}
