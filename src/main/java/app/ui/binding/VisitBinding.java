/*
 * Holds a two-tab page: the left and right buttons, their texts and a ViewPager2, all given to the
 * constructor and kept final. getRoot returns the root layout. Unlike ProfileFragment, it carries
 * no Group for the tabs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Visitors and footprints page: the two tab buttons with their texts and the pager.
 */
public final class VisitBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;
  public final View btnLeft;
  public final View btnRight;
  public final TextView textLeft;
  public final TextView textRight;
  public final ViewPager2 viewpager;

  public VisitBinding(ConstraintLayout rootLayout, View btnLeft, View btnRight, TextView textLeft,
      TextView textRight, ViewPager2 viewpager) {
    this.rootLayout = rootLayout;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.textLeft = textLeft;
    this.textRight = textRight;
    this.viewpager = viewpager;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
