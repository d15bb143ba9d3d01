/*
 * Handles three call-screen buttons by action code: 0 resets the layout, 1 adds the local view to,
 * or removes it from, the container opposite the one localInSmall names, and any other value
 * switches the layout. That last branch does the opposite of MicrophoneClickListener's layout
 * branch.
 */
package app.call;

import android.view.View;
import android.widget.FrameLayout;

// 通话界面按钮的点击监听,按 action 区分
public final class VideoLayoutClickListener implements View.OnClickListener{
    public final BeautyCallFragment callFragment;
    public final int action;

    public VideoLayoutClickListener(BeautyCallFragment callFragment, int action) {
        this.action = action;
        this.callFragment = callFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:
                int staticInit = BeautyCallFragment.STATIC_INIT;
                callFragment.resetLayout();
                break;
            case 1:
                staticInit = BeautyCallFragment.STATIC_INIT;
                try {
                    // When localSwapped is set the local view is removed from the opposite
                    // container; otherwise it is added there, filling the parent.
                    if (callFragment.localSwapped) {
                        if (callFragment.localInSmall) {
                            callFragment.largeContainer.removeView(callFragment.localView);
                        } else {
                            callFragment.smallContainer.removeView(callFragment.localView);
                        }
                    } else {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        if (callFragment.localInSmall) {
                            callFragment.largeContainer.addView(callFragment.localView, params);
                        } else {
                            callFragment.smallContainer.addView(callFragment.localView, params);
                        }
                    }
                    // The flag flips only when the add or remove went through. Any exception, such
                    // as adding a view that already has a parent, is swallowed and leaves
                    // localSwapped unchanged.
                    callFragment.localSwapped = !callFragment.localSwapped;
                } catch (Exception ignored) {
                }
                break;
            default:
                // When layoutSwapped is set the views are swapped and the layout updated;
                // otherwise the layout is reset.
                if (callFragment.layoutSwapped) {
                    callFragment.swapViews();
                    callFragment.updateLayout();
                } else callFragment.resetLayout();
        }
    }
}
