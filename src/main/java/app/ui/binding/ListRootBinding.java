/*
 * Pairs a ConstraintLayout root with a single RecyclerView; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListRootBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * The binding sets no adapter or layout manager, so the list stays empty until someone does.
   */
  public final RecyclerView recyclerView;

  public ListRootBinding(final ConstraintLayout rootLayout, final RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
