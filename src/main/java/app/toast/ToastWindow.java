/*
 * Builds an overlay view holding the message text and the window layout parameters used to add it
 * to an activity's window manager. ToastManager adds the view and posts hideTask after the
 * duration. receiveToastCancelEvent undoes that setup: it unregisters the window, clears the
 * sticky ToastMessage, cancels the pending task and removes the view.
 */
package app.toast;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.belneza.sunshine.R;

import app.message.ToastRunnable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.EventBusHelper;

import org.greenrobot.eventbus.ThreadMode;

public final class ToastWindow {

    public Long duration = 2000l;
    
    public WindowManager.LayoutParams layoutParams;
    public Handler handler;
    public WeakReference<Activity> activityRef;
    public WeakReference<View> viewRef;
    
	public ToastWindow(Activity activity, CharSequence message, int lengthType, int gravity, int xOffset, int yOffset) {

		// A null or finishing activity leaves handler, activityRef, viewRef and layoutParams null,
		// which callers test before using them.
		if (null == activity || activity.isFinishing()) {
			return;
        }
		
		handler = new Handler(Looper.getMainLooper());
		activityRef = new WeakReference<Activity>(activity);
		
		// 显示时长。
        if (lengthType == Toast.LENGTH_LONG) {
        	this.duration = 3500l;
        }

        // toast内容。
        View view = LayoutInflater.from(activity).inflate(R.layout.l_layout_toast, null, false);
		TextView messageView = (TextView) view.findViewById(R.id.message);
		messageView.setText(message);
        viewRef = new WeakReference<View>(view);
        
		// toast布局参数。
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.ToastAnimation;
        layoutParams.setTitle(message);
        // Not focusable and not touchable, so input still reaches the activity beneath while the
        // message is visible.
        layoutParams.flags = 0
	            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
	            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
	            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
	            ;
        layoutParams.gravity = gravity;
        layoutParams.x = xOffset;
        layoutParams.y = yOffset;
	}

    public final ToastRunnable hideTask = new ToastRunnable(2);
    
    @Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveToastCancelEvent(ToastCancelEvent event) {
    	
    	// Unregistering first stops further cancel events from reaching a window that is already
    	// being removed.
    	EventBusHelper.unregister(this);
    	// 移除粘性的toast消息。
    	EventBus eventBus = EventBus.getDefault();
    	eventBus.removeStickyEvent(ToastMessage.class);
    	
    	if (handler != null) {
			handler.removeCallbacks(hideTask);
        }
    	// If the activity or view was already collected, get() returns null and the resulting
    	// exception is caught along with any failure of removeView.
    	try {
			WindowManager windowManager = activityRef.get().getWindowManager();
			windowManager.removeView(viewRef.get());
	    } catch (Exception e) {
	    	
	    }
    }

}
