/*
 * Drives the FaceUnity render kit as a lazily created singleton. queryTrackingResult reads a
 * tracking count for the current mode. After x() has marked the preview ready, it also submits the
 * camera texture to the kit and returns the output texture. Beauty parameters are read and written
 * by reflection on the public fields of h6.t_2.e, with a fallback to the params map.
 * enableFaceBeauty and enableBodyBeauty hand those same two objects to the kit. destroy tears
 * everything down in a fixed order and clears initialized first, so later frames pass through
 * untouched.
 */
package ai.controller;

import com.faceunity.core.faceunity.FURenderKit;
import appstate.SceneContainer;
import cache.ResourceCache;
import config.BeautyConfig;
import com.faceunity.wrapper.faceunity;
import drawing.DrawRequest;
import engine.FaceEngine;
import frame.FrameInput;
import frame.FrameOutput;
import glthread.GlReleaseTask;
import glthread.GlThread;
import kitlog.KitLog;
import media.CameraFacing;
import media.FuAdmFlag;
import props.Prop;
import props.PropContainer;
import scene.LatchedSceneTask;
import scene.SceneReleaseTask;
import scene.SceneRenderer;
import sceneitem.SceneItem;
import sdk.RenderContext;
import sdk.SdkController;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class FaceUnityController extends EffectEngine implements e6.b_2 {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built controller. It
     * is assigned only after sceneManager is set, so no thread sees a controller without a render
     * kit.
     */
    public static volatile FaceUnityController instance;

    /**
     * While false, queryTrackingResult returns the camera texture unchanged. x() sets it, and
     * destroy clears it.
     */
    public volatile boolean initialized = false;

    /**
     * ResultListener2 loads these two bundle paths into the kit config when it gets status 200.
     */
    public final String faceProcessorPath = "model" + File.separator + "ai_face_processor.bundle";
    public final String humanProcessorPath = "model"  + File.separator + "ai_human_processor.bundle";

    public Long lastCallTime = 0L;

    public FaceEngine faceEngine;
    /**
     * Holds the latest tracking count. -1 means no reading has been taken since the last setMode
     * or destroy.
     */
    public int lastResult = -1;
    /**
     * Mode 3 reads the hand detector count, mode 1 reads the human processor result count, and any
     * other value, including the default 2, reads the face tracking state.
     */
    public int mode = 2;
    public FURenderKit sceneManager;
    /** The beauty parameters that the face beauty config does not hold. */
    public final HashMap<String, Double> params = new HashMap<>();

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both creating one.
     */
    public static FaceUnityController getInstance() {
        if (instance == null) {
            synchronized (FaceUnityController.class) {
                if (instance == null) {
                    FaceUnityController created = new FaceUnityController();
                    created.sceneManager = FURenderKit.getInstance();
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * Returns cameraTexId when not initialized. Otherwise it returns the kit's output texture id,
     * or 0 when the output has no texture or a non-positive id. Example: with mode 1 and
     * initialized false, only fuHumanProcessorGetNumResults runs, and the input texture id comes
     * straight back.
     */
    public final int queryTrackingResult(int cameraTexId, int width, int height) {
        int track_result;

        if (mode == 3) {
            sceneManager.getConfig();
            SdkController.Companion sdk = SdkController.Companion;
            track_result = faceunity.fuHandDetectorGetResultNumHands();
            KitLog.debug("KIT_SDKController", "fuHandDetectorGetResultNumHands  res:"+track_result);
        } else if (mode == 1) {
            sceneManager.getConfig();
            SdkController.Companion sdk = SdkController.Companion;
            track_result = faceunity.fuHumanProcessorGetNumResults();
            KitLog.debug("KIT_SDKController", "fuHumanProcessorGetNumResults  res:"+track_result);
        } else {
            sceneManager.getConfig();
            SdkController.Companion sdk = SdkController.Companion;
            track_result = faceunity.fuIsTracking();
            KitLog.debug("KIT_SDKController", "fuIsTracking  res:"+track_result);
        }
        if (track_result != lastResult) {
            lastResult = track_result;
        }
        // The tracking query above runs even before initialization, so lastResult stays current
        // while no frame is submitted.
        if (!initialized) return cameraTexId;

        FrameInput request = new FrameInput(width, height);
        FrameInput.TextureInput input = new FrameInput.TextureInput(FuAdmFlag.FU_ADM_FLAG_COMMON_TEXTURE, cameraTexId);
        request.texture = input;

        // Every frame uses the same fixed settings: a texture input from the front camera, with
        // output requested so that result.texture can be read back.
        FrameInput.RenderConfig options = request.config;
        options.textureType = 1;
        options.inputOrientation = 180;
        options.deviceOrientation = 90;
        options.inputMatrix = 5;
        options.outputMatrix = 5;
        options.cameraFacing = CameraFacing.CAMERA_FRONT;
        options.inputType = 1;
        options.needOutput = true;

        System.nanoTime();
        FrameOutput result = sceneManager.submitRequest(request);
        System.nanoTime();

        FrameOutput.TextureOutput output = result.texture;
        if (output != null) {
            int count = output.textureId;
            // A zero or negative texture id from the kit is reported as 0, the same as a missing
            // texture, so the caller has a single failure value.
            if (count <= 0) return 0;
            return count;
        }
        return 0;
    }

    @Override
    public void setFaceDetection(boolean faceDetection) {

    }

    @Override
    public void setHandDetection(boolean handDetection) {

    }

    @Override
    public int getFrameCount() {
        return 0;
    }

    /**
     * A face beauty parameter is a field of the face beauty config (h6.t_2.e), the one the beauty
     * preview saves; any other one, such as a body beauty parameter, is kept in params.
     */
    @Override
    public double getDoubleParam(String param) {
        // getField finds only public fields, including inherited ones. A name with no such field
        // on BeautyConfig throws NoSuchFieldException, which falls through to the params map, and
        // a name never stored there reads as 0.
        try {
            return BeautyConfig.class.getField(param).getDouble(h6.t_2.e);
        } catch (ReflectiveOperationException e) {
            Double value = params.get(param);
            return value == null ? 0 : value;
        }
    }

    @Override
    public Path buildPath(float width, float height, float px, float py) {
        return null;
    }

    @Override
    public void loadEffect(String path) {

    }

    @Override
    public Bitmap decodeBitmap(Object input, BitmapFactory.Options options) {
        return null;
    }

    @Override
    public void setDoubleParam(String key, double value) {

    }

    @Override
    public void setRotation(int degrees) {

    }

    @Override
    public void setInput(Object object, int types) {

    }

    @Override
    public ArrayList getResults() {
        return null;
    }

    @Override
    public HashMap getParams() {
        // Hands out the live map rather than a copy, so changes made through it are seen by
        // getDoubleParam and by the body effect set in enableBodyBeauty.
        return params;
    }

    @Override
    public void setFloatParam(String key, double value) {
        // Mirrors getDoubleParam. A key that names a public BeautyConfig field is written into
        // h6.t_2.e, and any other key goes into params, so a value set here reads back from the
        // same place.
        try {
            BeautyConfig.class.getField(key).setDouble(h6.t_2.e, value);
        } catch (ReflectiveOperationException e) {
            params.put(key, value);
        }
    }

    @Override
    public void setMaxFaces(int max) {

    }

    @Override
    public void renderTo(DrawRequest frame, Object surface, int flags) {

    }

    @Override
    public void setFont(Typeface typeface, boolean serif) {

    }

    @Override
    public void setScale(double scale) {

    }

    /** The filter picked on the beauty panel goes into the face beauty config. */
    @Override
    public void applyOption(String filterName, double intensity) {
        h6.t_2.e.sourceName = filterName;
        h6.t_2.e.intensity = intensity;
    }

    /** The panels' switches set or take away the render kit's face and body beauty. */
    @Override
    public void enableFaceBeauty(boolean enabled) {
        // Passing null takes the face effect off the kit. Turning it back on passes the same
        // h6.t_2.e object that applyOption and setFloatParam change.
        sceneManager.setFaceEffect(enabled ? h6.t_2.e : null);
    }

    @Override
    public void enableBodyBeauty(boolean enabled) {
        // The body effect is the params map itself, so parameters stored by the setFloatParam
        // fallback travel with it.
        sceneManager.setBodyEffect(enabled ? params : null);
    }

    /**
     * Clears initialized first so no new frames are submitted during teardown. It then detaches
     * effects and props, drains and stops the GL thread and the scene renderer thread, resets the
     * render context, runs the native teardown calls, and finally drops the tracking state. Any
     * checked exception, such as an InterruptedException from a latch wait, is rethrown unchecked.
     */
    public final void destroy() {
        try {
            initialized = false;
            lastCallTime = 0L;
            FURenderKit registry = sceneManager;
            if (registry.faceEffect != null) {
                registry.setFaceEffect(null);
            }
            if (registry.styleEffect != null) {
                registry.setStyleEffect(null);
            }
            if (registry.bodyEffect != null) {
                registry.setBodyEffect(null);
            }
            // The props are copied into a list only to test for emptiness, so removeAllProps runs
            // just when there is something to remove.
            PropContainer propContainer = registry.propContainer.get();
            ArrayList<Prop> props = new ArrayList<>();
            for (Map.Entry<Long, Prop> entry : propContainer.props.entrySet()) {
                props.add(entry.getValue());
            }
            if (!props.isEmpty()) {
                registry.propContainer.get().removeAllProps();
            }

            // Let the GL thread finish its release work, then shut its looper down
            GlThread glThread = registry.getRenderContext().getGlThread();
            Handler glHandler = glThread.handler;
            if (glHandler != null) {
                // Blocks the calling thread until the latch handed to GlReleaseTask is counted
                // down, so release work finishes on the GL thread before its queue is cleared.
                CountDownLatch latch = new CountDownLatch(1);
                glHandler.post(new GlReleaseTask(latch, glThread));
                latch.await();
            }
            Handler glHandler2 = glThread.handler;
            if (glHandler2 != null) {
                // A null token removes every pending callback and message, so nothing queued after
                // the release task runs on a thread that is shutting down.
                glHandler2.removeCallbacksAndMessages(null);
            }
            Handler glHandler3 = glThread.handler;
            if (glHandler3 != null) {
                Looper looper = glHandler3.getLooper();
                if (looper != null) {
                    // quitSafely lets messages already due run and then ends the loop. Nulling the
                    // handler afterwards makes later checks treat the thread as gone.
                    looper.quitSafely();
                }
            }
            glThread.handler = null;

            SceneContainer scenes = registry.sceneContainer.get();
            ArrayList<SceneItem> sceneItems = new ArrayList<>();
            for (Map.Entry<Long, SceneItem> entry : scenes.items.entrySet()) {
                sceneItems.add(entry.getValue());
            }
            if (!sceneItems.isEmpty()) {
                SceneContainer sceneContainer = registry.sceneContainer.get();
                ConcurrentHashMap<Long, SceneItem> items = sceneContainer.items;
                Iterator<Map.Entry<Long, SceneItem>> iterator = items.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<Long, SceneItem> entry = iterator.next();
                    entry.getKey().longValue();
                    SceneItem value = entry.getValue();
                    SceneRenderer itemRenderer = sceneContainer.renderer.get();
                    new LinkedHashMap<>();
                    ArrayList<Object> pending = new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    pending.add(null);
                    throw null;
                }
                items.clear();
                // The scene renderer thread gets the same drain, clear and quit sequence as the GL
                // thread above.
                SceneRenderer renderer = registry.getRenderContext().sceneRenderer.get();
                SceneReleaseTask releaseTask = new SceneReleaseTask(renderer);
                if (renderer.handler != null) {
                    CountDownLatch latch = new CountDownLatch(1);
                    renderer.runOnThread(new LatchedSceneTask(latch, renderer, releaseTask));
                    latch.await();
                }
                Handler rendererHandler = renderer.handler;
                if (rendererHandler != null) {
                    rendererHandler.removeCallbacksAndMessages(null);
                }
                Handler rendererHandler2 = renderer.handler;
                if (rendererHandler2 != null) {
                    Looper looper = rendererHandler2.getLooper();
                    if (looper != null) {
                        looper.quitSafely();
                    }
                }
                renderer.handler = null;
            }

            RenderContext context = registry.getRenderContext();
            // Every field is reset while holding context.lock, so another thread taking the same
            // lock sees either the old state or the fully reset one. Texture, size and timestamp
            // go back to -1, and the rest go to 0 or empty.
            synchronized (context.lock) {
                context.textureId = -1;
                context.frameId = 0;
                context.pendingData = null;
                context.width = -1;
                context.height = -1;
                context.inputOrientation = 0;
                context.outputOrientation = 0;
                context.renderFlags = 0;
                context.lastTimestamp = -1L;
                context.cameraType = 0;
                ResourceCache.Companion.getInstance().reset();
                context.loadedBundles.clear();
                SdkController.Companion sdk = SdkController.Companion;
                KitLog.info("KIT_SDKController", "fuOnCameraChange");
                faceunity.fuOnCameraChange();
                KitLog.info("KIT_SDKController", "fuHumanProcessorReset");
                faceunity.fuHumanProcessorReset();
                KitLog.info("KIT_SDKController", "fuDone");
                faceunity.fuDone();
                KitLog.info("KIT_SDKController", "fuOnDeviceLostSafe");
                faceunity.fuOnDeviceLostSafe();
            }
            // Brings the tracking reading back to its unread state, matching a fresh controller.
            lastResult = -1;
            if (faceEngine != null) {
                faceEngine = null;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The beauty preview's surface is ready: frames are rendered from now on.
     */
    @Override
    public final void x() {
        initialized = true;
    }

    /**
     * The beauty preview picks the tracking mode.
     */
    @Override
    public final void y(int mode) {
        setMode(mode);
    }

    /**
     * The last reading came from the previous tracker, so it is discarded by resetting it to -1.
     */
    public final void setMode(int mode) {
        this.mode = mode;
        lastResult = -1;
    }

    // Rethrows checked exceptions such as InterruptedException without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The RuntimeException return type only lets callers write "throw rethrowUnchecked(...)".
        throw (T) thrown;
    }

}
