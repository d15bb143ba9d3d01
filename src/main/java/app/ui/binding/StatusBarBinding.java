/*
 * Binds a ConstraintLayout root that must contain a StatusBar child. bind checks that the child is
 * present and then keeps only the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belneza.sunshine.R;

import myView.StatusBar;
import util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class StatusBarBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public StatusBarBinding(final ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static StatusBarBinding bind(final View rootView) {
    // The cast comes first, so a root of another type throws ClassCastException before the child
    // lookup.
    final ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    final StatusBar statusBar = (StatusBar) ViewFinder.findChildViewById(R.id.status_bar, rootView);
    // A missing child raises NullPointerException with a message ending in the resource name of
    // R.id.status_bar, so the failure names the missing id.
    if (statusBar == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.status_bar);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new StatusBarBinding(rootLayout);
  }
}
