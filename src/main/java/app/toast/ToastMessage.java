/*
 * Event data for one toast, with its creation time in milliseconds; the three-argument form fixes
 * bottom-centre gravity and zero horizontal offset.
 */
package app.toast;

import android.view.Gravity;

public final class ToastMessage {

	public final long createdAt = System.currentTimeMillis();
	
	public CharSequence text ;
	public int duration ;
	public int gravity ;
	public int xOffset ;
	public int yOffset ;

	public ToastMessage() {}

	public ToastMessage(int duration, CharSequence text, int yOffset) {
		this();
		this.text = text;
		this.duration = duration;
		gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		xOffset = 0;
		this.yOffset = yOffset;
	}
}
