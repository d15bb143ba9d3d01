/*
 * Holds a list screen whose root is a FrameLayout, with an EmptyViewBinder, a RecyclerView and a
 * SwipeRefreshLayout; getRoot returns the FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import app.common.EmptyViewBinder;

public final class RefreshListBinding implements ViewBinding {
  /**
   * The root type is FrameLayout, unlike the ConstraintLayout roots of SwipeListBinding and most
   * other bindings here.
   */
  public final FrameLayout rootLayout;

  /**
   * emptyState is an EmptyViewBinder, not a view, and is held as given.
   */
  public final EmptyViewBinder emptyState;

  public final RecyclerView listView;

  public final SwipeRefreshLayout refreshLayout;

  public RefreshListBinding(final FrameLayout rootLayout, final EmptyViewBinder emptyState,
      final RecyclerView listView, final SwipeRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.emptyState = emptyState;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
