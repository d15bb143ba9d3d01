/*
 * Runs a live camera preview with face-beauty processing on a GLSurfaceView and keeps it in step
 * with the fragment lifecycle. onViewCreated binds views, builds the processor and camera helper,
 * then wires listeners; the helper's d() callback applies the current beauty mode. onPause and
 * onResume share the helper's z flag: pause sets it and stops the sensor and GL rendering, and
 * resume restarts the sensor and resumes GL only when z is set. onDestroy drops the helper's view
 * references, clears the busy status and saves the beauty settings.
 */
package app.profile2;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.faceunity.nama.ui.FaceUnityView;
import com.faceunity.wrapper.faceunity;
import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.account.CallbackDispatcher;
import app.base2.BindingFragment;
import app.call2.CallController;
import app.dialog3.DispatchClickListener;
import app.ui.binding.GlRootBinding;
import app.user.info.UserUtils;
import util.ViewFinder;

public class BeautyPreviewFragment extends BindingFragment {
    public static final int NO_ACTION = 0;

    public beauty.FaceBeautyParams renderer;
    public h6.a0 processor;
    public b6.j_2 cameraHelper;

    public FaceUnityView fuView;
    public View backButton;



    /**
     * Requires back, fu_view and gl_surface_view in that order; id always names the child being
     * checked, so the exception reports the first missing one. The GL view is kept in
     * GlRootBinding because initListeners reads it back from the binding.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_beauty_preview, container, false);
        int id = R.id.back;
        if (ViewFinder.findChildViewById(R.id.back, root) != null) {
            id = R.id.fu_view;
            if (ViewFinder.findChildViewById(R.id.fu_view, root) != null) {
                id = R.id.gl_surface_view;
                GLSurfaceView glView = (GLSurfaceView) ViewFinder.findChildViewById(R.id.gl_surface_view, root);
                if (glView != null) {
                    return new GlRootBinding((ConstraintLayout) root, glView);
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    @Override
    public final void bindViews(View root) {
        this.backButton = root.findViewById(R.id.back);
        this.fuView = root.findViewById(R.id.fu_view);
        fuView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void loadData() {
        backButton.setOnClickListener(
                new DispatchClickListener(this, 20));
        fuView.setCallback(new CallbackDispatcher(this, 2));
    }

    @Override
    public final void initListeners() {
        // processor is assigned before the helper is built, so the d() callback below reads this
        // instance; renderer is later passed to saveConfig in onDestroy.
        this.renderer = new beauty.FaceBeautyParams();
        this.processor = new h6.a0();
        fuView.a(processor);
        e6.b_2 controller =  CallController.getInstance().sessionStore;
        o5.b_2 options = new o5.b_2();
        // The helper takes the GL view from the binding made in createBinding, so createBinding
        // must have run before this method.
        b6.j_2 helper = new b6.j_2(((GlRootBinding) binding).glView,
                options, new r5.b_2() {
            @Override
            public void a() {
                e6.b_2.v().x();
            }

            @Override
            public void b() {

            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
                // Runs when the helper invokes d(). The config from m6.b_2 gets e(true) and goes
                // to q5.b_2, landmark quality is set to 1 and logged, then the processor's
                // components are applied.
                v5.a_2 config = m6.b_2.b();
                config.e(true);
                q5.b_2.b().f(config);

                h6.a0 provider = processor;
                q5.a_2.e.a();
                faceunity.fuFaceProcessorSetFaceLandmarkQuality(1);
                a2.d.y(
                        "KIT_SDKController",
                        "fuFaceProcessorSetFaceLandmarkQuality   type:" + 1);
                int mode = provider.g;
                h6.g_2 tracker = provider.b;
                h6.t_2 beauty = provider.a;
                h6.b0_2 effect = provider.c;
                h6.c0_2 filter = provider.d;

                // Mode g picks one of four components to apply now and sets its flag (h, k, j or
                // i); any other value applies none of them here.
                if (mode == 0) {
                    beauty.a.f(h6.t_2.e);
                    provider.h = true;
                } else if (mode == 1) {
                    filter.a((k6.f_2) ((ArrayList) filter.c).get(filter.a));
                    provider.k = true;
                } else if (mode == 2) {
                    effect.a.g(effect.d);
                    provider.j = true;
                } else if (mode == 3) {
                    tracker.a.e(tracker.b);
                    provider.i = true;
                }
                // Each component flagged earlier but not matching the current mode is applied
                // again. For example, with g = 1 and h already true, the filter is applied and k
                // is set above, then the beauty component is reapplied here.
                if (provider.h && provider.g != 0) {
                    beauty.a.f(h6.t_2.e);
                }

                if (provider.k && provider.g != 1) {
                    filter.a((k6.f_2) ((ArrayList) filter.c).get(filter.a));
                }

                if (provider.j && provider.g != 2) {
                    effect.a.g(effect.d);
                }

                if (provider.i && provider.g != 3) {
                    tracker.a.e(tracker.b);
                }
                int g = provider.g;
                e6.b_2 proc0Controller = provider.f;
                q5.b_2 registry = provider.e;
                // Mode 3 sends 1 to both the registry and the controller; every other mode sends 4
                // and 2.
                if (g == 3)   {
                    registry.a().c(1);
                    proc0Controller.y(1);
                } else {
                    registry.a().c(4);
                    proc0Controller.y(2);
                }

            }

            @Override
            public void e() {

            }

            @Override
            public void f() {

            }
        });
        this.cameraHelper = helper;
    }


    @Override
    public void onDestroy() {
        // Clears the helper's K, B and A references, A being the GL view, so the helper no longer
        // points into this view tree.
        b6.j_2 cHelper = cameraHelper;
        cHelper.K = null;
        cHelper.B = null;
        cHelper.A = null;
        // The result is unused; requireContext throws when the fragment is detached, so the busy
        // reset and the save do not run in that case.
        requireContext();
        UserUtils.setBusyStatus(false);
        // The beauty settings of this preview are kept for the next start.
        beauty.FaceBeautyStore.saveConfig(renderer,
                h6.t_2.e,
                m6.b_2.a(),
                requireContext());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

       b6.j_2 cHelper =  cameraHelper;
       // Marks the helper as paused; onResume reads this flag to decide whether the GL view must
       // be resumed.
       cHelper.z = true;
       SensorManager manager = (SensorManager) cHelper.E.a();
       manager.unregisterListener(cHelper.J);
       z4.b_2 controller = cHelper.C;
        Handler handler = controller.f;
        if (handler != null) {
            handler.post(new z4.c_2(controller));
        }
        // The latch is handed to the GL task. If A is null, no task is queued, nothing counts the
        // latch down, and the wait below lasts the full 500 ms.
        CountDownLatch glLatch = new CountDownLatch(1);
        GLSurfaceView surfaceView =  cHelper.A;
        if (surfaceView != null) {
            b6.i_2 glTask = new b6.i_2(cHelper, glLatch);
            surfaceView.queueEvent(glTask);
        }
        try {
            // 等待 GL 线程上的任务完成，最多 500 毫秒
            glLatch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }
        // A is read again after the wait, so the GL view is paused only once the queued task has
        // run or the wait has timed out.
        surfaceView = cHelper.A;
        if (surfaceView != null) {
            surfaceView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        b6.j_2 cHelper = cameraHelper;
        SensorManager sManager = (SensorManager) cHelper.E.a();
        Sensor sensor = (Sensor) cHelper.F.a();
        // Re-registers listener J for sensor F at the normal delay, undoing the unregister done in
        // onPause.
        sManager.registerListener(cHelper.J, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Only a GL view paused by onPause is resumed; z is then reset, so a second onResume
        // leaves the view alone.
        if (cHelper.z) {
            GLSurfaceView view = cHelper.A;
            if (view != null) {
                view.onResume();
            }
        }
        cHelper.z = false;

    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        e6.b_2 controller = e6.b_2.v();
        controller.x();

        // Order matters: bindViews sets fuView, initListeners passes the processor to it, and
        // loadData sets a callback on it.
        bindViews(root);
        initListeners();
        loadData();
        requireContext();
        // The busy status set here is cleared again in onDestroy.
        UserUtils.setBusyStatus(true);
    }
}
