/*
 * Copies beauty values from a BeautyConfig into a FaceBeautyParams, merges filter-option opacities
 * into its extras map, serializes the result with Gson and writes the JSON to a private
 * SharedPreferences file under one fixed key. The params object is changed in place, so any caller
 * holding it sees the new values at once, before the asynchronous write lands. The copy runs only
 * when both params and config are present; the write runs in every case.
 */
package beauty;

import com.google.gson.Gson;

import android.content.Context;

import config.BeautyConfig;
import app.filter.FilterOption;

import java.util.ArrayList;

public final class FaceBeautyStore {

    /**
     * 将 config 中的值写回 params，并把 params 序列化后存入 SharedPreferences。
     *
     * @param params  被修改的参数
     * @param config  取值来源
     * @param options extras 写入的键值从这里取出
     * @param context 用于读写 SharedPreferences
     */
    public static void saveConfig(FaceBeautyParams params, BeautyConfig config,
                                  ArrayList<FilterOption> options, Context context) {
        // With a null params or config nothing is copied and params is serialized as it stands.
        if (params != null && config != null) {
            params.level = config.level;
            params.smoothLevel = config.smoothLevel;
            params.whitenLevel = config.whitenLevel;
            params.ruddyLevel = config.ruddyLevel;
            params.sharpenLevel = config.sharpenLevel;
            params.eyeEnlarge = config.eyeEnlarge;
            params.eyeCorner = config.eyeCorner;
            params.eyeHeight = config.eyeHeight;
            params.eyeDistance = config.eyeDistance;
            params.faceThin = config.faceThin;
            params.faceV = config.faceV;
            params.chinLength = config.chinLength;
            params.jawWidth = config.jawWidth;
            params.noseWidth = config.noseWidth;
            params.noseLength = config.noseLength;
            params.mouthSize = config.mouthSize;
            params.lipThickness = config.lipThickness;
            params.lipShape = config.lipShape;
            params.teethWhiten = config.teethWhiten;
            params.eyeBrow = config.eyeBrow;
            params.eyeLid = config.eyeLid;
            params.pouchRemoval = config.pouchRemoval;
            params.nasolabialFold = config.nasolabialFold;
            params.cheekSlim = config.cheekSlim;
            params.cheekbone = config.cheekbone;
            params.cheekWidth = config.cheekWidth;
            params.jawSlim = config.jawSlim;
            params.forehead = config.forehead;
            params.templeSlim = config.templeSlim;
            params.faceSlimRatio = config.faceSlimRatio;
            params.mouthCorner = config.mouthCorner;
            params.eyeAngle = config.eyeAngle;
            params.eyeBagRemoval = config.eyeBagRemoval;
            params.eyeSpacing = config.eyeSpacing;
            params.noseBridge = config.noseBridge;
            // extras 以 label 为键
            for (FilterOption option : options) {
                params.extras.put(option.label, option.opacity);
            }
            params.sourceName = config.sourceName;
            params.intensity = config.intensity;
        }
        // Gson writes the public fields by name, so renaming a field in FaceBeautyParams changes
        // the keys in the stored JSON.
        String json = new Gson().toJson(params);
        // apply() writes asynchronously and reports no failure. Each call
        // overwrites the previous value of the key.
        context.getSharedPreferences("FaceBeauty", Context.MODE_PRIVATE).edit()
                .putString("faceBeautyData", json).apply();
    }
}
