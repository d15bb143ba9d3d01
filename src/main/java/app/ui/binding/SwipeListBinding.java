/*
 * Holds a ConstraintLayout root with an EmptyViewBinder, a RecyclerView, a ConstraintLayout footer
 * and a SwipeRefreshLayout; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import app.common.EmptyViewBinder;

public final class SwipeListBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final EmptyViewBinder emptyState;

  public final RecyclerView listView;

  /**
   * footer shares its type with rootLayout, so the constructor cannot tell the two apart if they
   * are passed in the wrong order.
   */
  public final ConstraintLayout footer;

  /**
   * SwipeRefreshLayout keeps showing its indicator until setRefreshing(false) is called; this
   * binding only exposes it.
   */
  public final SwipeRefreshLayout refreshLayout;

  public SwipeListBinding(final ConstraintLayout rootLayout, final EmptyViewBinder emptyState,
      final RecyclerView listView, final ConstraintLayout footer,
      final SwipeRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.emptyState = emptyState;
    this.listView = listView;
    this.footer = footer;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
