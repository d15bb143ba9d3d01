// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): a feature's parameters at one moment, as sent to the renderer.
package app.params;

import java.util.LinkedHashMap;

public final class ParamSnapshot {
    public final ParamSet settings;
    public final LinkedHashMap<String, Object> values;
    public final boolean enabled;

    public ParamSnapshot(ParamSet settings, LinkedHashMap<String, Object> values, boolean enabled) {
        this.settings = settings;
        this.values = values;
        this.enabled = enabled;
    }
}
