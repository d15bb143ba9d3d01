/*
 * Holds a card layout: a ConstraintLayout root with a nested infoLayout, a shadow view, an SVGA
 * animation view, an icon and four text views. getRoot returns rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class MediaCardBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * infoLayout has the same type as the root but is a separate view; getRoot never returns it.
   */
  public final ConstraintLayout infoLayout;

  public final View shadow;

  /**
   * SVGAImageView comes from the svgaplayer library. Loading and playing an animation is not done
   * here.
   */
  public final SVGAImageView animation;

  public final TextView nameText;

  public final ImageView badgeIcon;

  public final TextView levelText;

  public final TextView scoreText;

  public final TextView rankText;

  /**
   * nameText is followed by badgeIcon, then three TextViews in a row. Only argument position fixes
   * which of those three is which.
   */
  public MediaCardBinding(final ConstraintLayout rootLayout, final ConstraintLayout infoLayout,
      final View shadow, final SVGAImageView animation, final TextView nameText,
      final ImageView badgeIcon, final TextView levelText, final TextView scoreText,
      final TextView rankText) {
    this.rootLayout = rootLayout;
    this.infoLayout = infoLayout;
    this.shadow = shadow;
    this.animation = animation;
    this.nameText = nameText;
    this.badgeIcon = badgeIcon;
    this.levelText = levelText;
    this.scoreText = scoreText;
    this.rankText = rankText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
