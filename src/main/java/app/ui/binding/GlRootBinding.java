/*
 * Keeps a ConstraintLayout root and a GLSurfaceView; getRoot returns the root.
 */
package app.ui.binding;

import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class GlRootBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * Only the reference is held. The code that owns this binding must pause and resume the GL view
   * along with its host's lifecycle.
   */
  public final GLSurfaceView glView;

  public GlRootBinding(final ConstraintLayout rootLayout, final GLSurfaceView glView) {
    this.rootLayout = rootLayout;
    this.glView = glView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
