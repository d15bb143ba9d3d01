// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the camera preview helper on a GLSurfaceView. There is no GL or camera here, so the helper drives no
// surface (A stays null: the surface gets no renderer) and the listener is only kept; the orientation sensor is looked up as the kit does.
package b6;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;

public class j_2 {
    /** the surface the helper renders to; none here */
    public GLSurfaceView A;
    /** the camera options */
    public o5.b_2 B;
    /** the render listener */
    public r5.b_2 K;
    /** the camera */
    public z4.b_2 C = new z4.b_2();
    /** paused since the last resume */
    public boolean z;
    /** the sensor manager and the accelerometer */
    public final k_2 E;
    public final k_2 F;
    public final SensorEventListener J = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public j_2(GLSurfaceView surface, o5.b_2 options, r5.b_2 listener) {
        B = options;
        K = listener;
        Context context = surface.getContext();
        E = new k_2(() -> context.getSystemService(Context.SENSOR_SERVICE));
        F = new k_2(() -> ((SensorManager) E.a()).getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
    }
}
