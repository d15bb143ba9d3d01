package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Card with an icon, three row layouts and four text views. The fields are set once in the
 * constructor.
 */
public final class CardInfoBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView icon;

  public final ConstraintLayout topRow;

  public final ConstraintLayout middleRow;

  public final ConstraintLayout bottomRow;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView valueText;

  public final AppCompatTextView actionText;

  /**
   * topRow, middleRow and bottomRow share the root's type, and the four text views share one type.
   * Only position distinguishes them.
   */
  public CardInfoBinding(final ConstraintLayout rootLayout, final AppCompatImageView icon,
      final ConstraintLayout topRow, final ConstraintLayout middleRow,
      final ConstraintLayout bottomRow, final AppCompatTextView titleText,
      final AppCompatTextView subtitleText, final AppCompatTextView valueText,
      final AppCompatTextView actionText) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.topRow = topRow;
    this.middleRow = middleRow;
    this.bottomRow = bottomRow;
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
