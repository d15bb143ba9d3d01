/*
 * Joins a ConstraintLayout root with a ViewBindingProvider named content; getRoot returns the root
 * alone.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapters.ViewBindingProvider;
import androidx.viewbinding.ViewBinding;

public final class ContentWrapperBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * This field is typed as ViewBindingProvider rather than as a view, so it is reached through
   * that type's own members.
   */
  public final ViewBindingProvider content;

  public ContentWrapperBinding(final ConstraintLayout rootLayout, final ViewBindingProvider content) {
    this.rootLayout = rootLayout;
    this.content = content;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
