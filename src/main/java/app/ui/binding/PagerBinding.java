/*
 * Holds a ConstraintLayout root, a plain View named indicator and a ViewPager2; getRoot returns
 * the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

public final class PagerBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final View indicator;

  /**
   * ViewPager2 shows no pages until an adapter is set on it, and this binding does not set one.
   */
  public final ViewPager2 pager;

  public PagerBinding(final ConstraintLayout rootLayout, final View indicator,
      final ViewPager2 pager) {
    this.rootLayout = rootLayout;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
