/*
 * Tracks the latest activity through lifecycle callbacks and shows messages over it. show() draws
 * a ToastWindow itself only when the current activity is not a BaseActivity, and posts a sticky
 * ToastMessage on the default EventBus whenever it gets past its guards. The activity is held
 * weakly on the static instance, so currentActivity() returns null until instance is set or after
 * the activity is collected.
 */
package app.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewManager;

import app.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import util.EventBusHelper;

import java.lang.ref.WeakReference;

public final class ToastManager implements Application.ActivityLifecycleCallbacks {
    
	
	public static ToastManager instance;
	public WeakReference<Activity> activityRef;
	
	public static Activity currentActivity() {
		return null == instance || null == instance.activityRef ? 
				null : instance.activityRef.get();
	}
	
	/**
	 * Created, started and resumed each make the given activity the tracked one, while paused and
	 * stopped leave it, so a stopped activity stays current until another arrives or it is
	 * destroyed.
	 */
	@Override
	public final void onActivityResumed(Activity activity) {
		if (null == activityRef || activity != activityRef.get()) {
			activityRef = new WeakReference<Activity>(activity);
		}
	}
	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (null == activityRef || activity != activityRef.get()) {
			activityRef = new WeakReference<Activity>(activity);
		}
	}
	@Override
	public final void onActivityPaused(Activity activity) { }
	@Override
	public final void onActivityStopped(Activity activity) { }
	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
	@Override
	public final void onActivityDestroyed(Activity activity) {
		// Only the tracked activity clears the reference, so destroying an older, already replaced
		// activity keeps the newer one.
		if (null == activityRef || activity != activityRef.get()) {
			return;
		}
		activityRef = null;
	}
	@Override
	public final void onActivityStarted(Activity activity) {
		if (null == activityRef || activity != activityRef.get()) {
			activityRef = new WeakReference<Activity>(activity);
		}
	}
	
	
	
    public static void show(final int duration, final int yOffset, 
			Context context, CharSequence message) {

		if (TextUtils.isEmpty(message)) {
			return;
		}
		
		if (null == context) {
			return;
		}

		Activity currentActivity = currentActivity();
		// A null activity also fails instanceof and takes this path, where showWindow draws
		// nothing unless context is itself an Activity.
		if (!(currentActivity instanceof BaseActivity)) {
			showWindow(duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset, context, message);
		}
		
		ToastMessage toastMessage = new ToastMessage(duration, message, yOffset);
		// 作为粘性消息发送。
		EventBus eventBus = EventBus.getDefault();
		// Sticky, so a subscriber registering later still receives the last message.
		eventBus.postSticky(toastMessage);
    }
    
    public static void showWindow(
			final int duration, final int gravity, final int xOffset, final int yOffset, 
			Context context, CharSequence message) {

		if (TextUtils.isEmpty(message)) {
			return;
		}
		
		if (null == context) {
			return;
		}
		
		ToastWindow window = null;
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			window = new ToastWindow(activity, message, duration, gravity, xOffset, yOffset);
		} else if (currentActivity() != null) {
			Activity currentActivity = currentActivity();
			window = new ToastWindow(currentActivity, message, duration, gravity, xOffset, yOffset);
		}
		
		// The ToastWindow constructor returns early for a null or finishing activity and leaves
		// these references null.
		if (window != null && window.activityRef != null 
			&& window.activityRef.get() != null
			&& !window.activityRef.get().isFinishing()
			&& window.viewRef != null && window.viewRef.get() != null) {
	        ViewManager windowManager = window.activityRef.get().getWindowManager();
	        try {
				windowManager.addView(window.viewRef.get(), window.layoutParams);
				// Registered after the view is added, so a ToastCancelEvent can remove it.
				EventBusHelper.register(window);
	            if (window.handler != null) {
	            	window.handler.postDelayed(window.hideTask, window.duration);
	            }
	        } catch (Exception e) {
	        	
	        }
		}
		
    }
}
