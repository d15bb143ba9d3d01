/*
 * Plain mutable holder of beauty settings: an int level, a long run of double slider values, a
 * label-to-opacity map of extras, a source name and an intensity. Fields start at 0.0 or 0.5, with
 * level at 2 and sourceName at "origin", and FaceBeautyStore overwrites them from a config before
 * serializing the whole object to JSON.
 */
package beauty;

import java.io.Serializable;
import java.util.HashMap;

public final class FaceBeautyParams implements Serializable {
    public int level = 2;
    public double smoothLevel = 0.0;
    public double whitenLevel = 0.0;
    public double ruddyLevel = 0.0;
    public double sharpenLevel = 0.0;
    public double eyeEnlarge = 0.0;
    public double eyeCorner = 0.0;
    public double eyeHeight = 0.0;
    public double eyeDistance = 0.0;
    public double faceThin = 0.0;
    public double faceV = 0.0;
    public double chinLength = 0.0;
    public double jawWidth = 0.0;
    public double noseWidth = 0.0;
    public double noseLength = 0.0;
    public double mouthSize = 0.0;
    public double lipThickness = 0.0;
    public double lipShape = 0.0;
    /**
     * From here on several fields default to 0.5 instead of 0.0, so a fresh object is not all
     * zeros.
     */
    public double teethWhiten = 0.5;
    public double eyeBrow = 0.5;
    public double eyeLid = 0.0;
    public double pouchRemoval = 0.5;
    public double nasolabialFold = 0.0;
    public double cheekSlim = 0.5;
    public double cheekbone = 0.5;
    public double cheekWidth = 0.5;
    public double jawSlim = 0.5;
    public double forehead = 0.0;
    public double templeSlim = 0.5;
    public double faceSlimRatio = 0.5;
    public double mouthCorner = 0.0;
    public double eyeAngle = 0.5;
    public double eyeBagRemoval = 0.5;
    public double eyeSpacing = 0.5;
    public double noseBridge = 0.5;

    /** 键为 FilterOption 的 label，值为其 opacity */
    public final HashMap<String, Double> extras = new HashMap<>();
    /**
     * These two are copied last by FaceBeautyStore, after the extras map is filled.
     */
    public String sourceName = "origin";
    public double intensity = 0.0;
}
