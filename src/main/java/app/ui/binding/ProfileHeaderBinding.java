/*
 * Keeps a ConstraintLayout root, six AppCompatTextViews and two AppCompatImageViews of one header
 * layout; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ProfileHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * Text views and images alternate in the constructor's argument order, which matches field
   * order. Keep both in step when adding a view.
   */
  public final AppCompatTextView nameText;

  public final AppCompatImageView avatarIcon;

  public final AppCompatTextView levelText;

  public final AppCompatTextView followText;

  public final AppCompatImageView verifiedIcon;

  /**
   * statsText, bioText and tagText are adjacent arguments of one type, so a swap among them
   * compiles unnoticed.
   */
  public final AppCompatTextView statsText;

  public final AppCompatTextView bioText;

  public final AppCompatTextView tagText;

  public ProfileHeaderBinding(final ConstraintLayout rootLayout, final AppCompatTextView nameText,
      final AppCompatImageView avatarIcon, final AppCompatTextView levelText,
      final AppCompatTextView followText, final AppCompatImageView verifiedIcon,
      final AppCompatTextView statsText, final AppCompatTextView bioText,
      final AppCompatTextView tagText) {
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.avatarIcon = avatarIcon;
    this.levelText = levelText;
    this.followText = followText;
    this.verifiedIcon = verifiedIcon;
    this.statsText = statsText;
    this.bioText = bioText;
    this.tagText = tagText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
