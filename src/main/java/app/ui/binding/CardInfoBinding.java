/*
 * Binds a ConstraintLayout root with an image close control, three option layouts and four text
 * views; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CardInfoBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * The close control is an AppCompatImageView, not a Button. Whoever uses this binding sets any
   * click handling on it.
   */
  public final AppCompatImageView closeButton;

  /**
   * The three option layouts share the ConstraintLayout type with the root and with each other.
   * The constructor cannot catch them passed in the wrong order; their numbering follows argument
   * position.
   */
  public final ConstraintLayout evaluateLayout1;

  public final ConstraintLayout evaluateLayout2;

  public final ConstraintLayout evaluateLayout3;

  /**
   * Four text views of one type follow one another in the constructor. Swapping two of them
   * compiles and only shows at run time.
   */
  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView valueText;

  public final AppCompatTextView actionText;

  /**
   * The call rating dialog: close button, the three rating options, their texts and the title.
   */
  public CardInfoBinding(final ConstraintLayout rootLayout, final AppCompatImageView closeButton,
      final ConstraintLayout evaluateLayout1, final ConstraintLayout evaluateLayout2,
      final ConstraintLayout evaluateLayout3, final AppCompatTextView titleText,
      final AppCompatTextView subtitleText, final AppCompatTextView valueText,
      final AppCompatTextView actionText) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.evaluateLayout1 = evaluateLayout1;
    this.evaluateLayout2 = evaluateLayout2;
    this.evaluateLayout3 = evaluateLayout3;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.actionText = actionText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
