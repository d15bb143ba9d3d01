/*
 * Holds a page's views plus an int mode, all set once in the constructor. navigation is a
 * ViewBindingProvider rather than a view, and getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.adapters.ViewBindingProvider;

/**
 * A page with a navigation bar, a title, an icon and one text (the destroyed-account notice).
 */
public final class ToolbarView implements ViewBinding {
  public final ConstraintLayout rootLayout;
  public final TextView content;
  public final ImageView icon;
  public final ViewBindingProvider navigation;
  public final TextView title;
  /**
   * Stored as given; nothing in this class reads it.
   */
  public final int mode;

  public ToolbarView(ConstraintLayout rootLayout, TextView content, ImageView icon,
      ViewBindingProvider navigation, TextView title, int mode) {
    this.rootLayout = rootLayout;
    this.content = content;
    this.icon = icon;
    this.navigation = navigation;
    this.title = title;
    this.mode = mode;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
