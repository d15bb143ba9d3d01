// Stand-in for FaceUnity's FaceBeauty model (R8-moved to config.BeautyConfig), not served: the beauty parameters
// with the renderer's defaults.
package config;

public class BeautyConfig {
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
    public String sourceName = "origin";
    public double intensity = 0.0;
}
