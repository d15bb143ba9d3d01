/*
 * Wraps a ConstraintLayout root holding a CardView. getRoot returns the root, not the card, so the
 * outer layout is what a host attaches.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CardRootBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final CardView card;

  public CardRootBinding(final ConstraintLayout rootLayout, final CardView card) {
    this.rootLayout = rootLayout;
    this.card = card;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
