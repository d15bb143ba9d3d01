/*
 * Holds a ConstraintLayout root and two ConstraintLayout panels, left and right; getRoot returns
 * the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ThreePanelBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout leftPanel;

  public final ConstraintLayout rightPanel;

  /**
   * All three arguments share one type, so only their order tells the root from the panels.
   * Passing a panel first would make getRoot return that panel.
   */
  public ThreePanelBinding(final ConstraintLayout rootLayout, final ConstraintLayout leftPanel,
      final ConstraintLayout rightPanel) {
    this.rootLayout = rootLayout;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
