/*
 * Keeps the root layout and the beauty control panel of the video call screen, both passed in by
 * the caller, and getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.faceunity.nama.control.FaceBeautyControlView;

/**
 * Video call screen (fragment_call_video) with its beauty panel.
 */
public final class CallVideoBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final FaceBeautyControlView faceBeautyControl;

  /**
   * No lookup is done here, so the panel must come from the same layout as rootLayout.
   */
  public CallVideoBinding(final ConstraintLayout rootLayout, final FaceBeautyControlView faceBeautyControl) {
    this.rootLayout = rootLayout;
    this.faceBeautyControl = faceBeautyControl;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
