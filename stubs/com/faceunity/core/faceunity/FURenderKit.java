// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the process-wide render kit that FaceUnityController drives; no native renderer, so a frame comes back without output.
package com.faceunity.core.faceunity;

import java.util.function.Supplier;

import appstate.SceneContainer;
import frame.FrameInput;
import frame.FrameOutput;
import props.PropContainer;
import sdk.RenderContext;

public final class FURenderKit {
    public static volatile FURenderKit instance;

    public Object faceEffect;
    public Object styleEffect;
    public Object bodyEffect;
    public final FUAIKit config = new FUAIKit();
    public final RenderContext renderContext = new RenderContext();
    public final PropContainer props = new PropContainer();
    public final SceneContainer scenes = new SceneContainer();
    public final Supplier<PropContainer> propContainer = () -> props;
    public final Supplier<SceneContainer> sceneContainer = () -> scenes;

    public static FURenderKit getInstance() {
        if (instance == null) {
            synchronized (FURenderKit.class) {
                if (instance == null) {
                    instance = new FURenderKit();
                }
            }
        }
        return instance;
    }

    public FUAIKit getConfig() {
        return config;
    }

    public RenderContext getRenderContext() {
        return renderContext;
    }

    /**
     * The three effect setters only keep the object, whereas FaceUnity's kit applies it to its
     * renderer.
     */
    public void setFaceEffect(Object effect) {
        faceEffect = effect;
    }

    public void setStyleEffect(Object effect) {
        styleEffect = effect;
    }

    public void setBodyEffect(Object effect) {
        bodyEffect = effect;
    }

    public FrameOutput submitRequest(FrameInput input) {
        return new FrameOutput();
    }
}
