/*
 * Holds seven numbered groups of icons, labels and LinearLayout containers under one
 * ConstraintLayout root; getRoot returns the root. The groups are not alike. First, second, third
 * and fifth each have an icon, a label and a container. Fourth has only an icon, sixth a label and
 * an icon, and seventh a label and a container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TagRowBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView firstIcon;

  public final AppCompatTextView firstLabel;

  public final LinearLayout firstContainer;

  public final AppCompatImageView secondIcon;

  public final AppCompatTextView secondLabel;

  public final LinearLayout secondContainer;

  public final AppCompatImageView thirdIcon;

  public final AppCompatTextView thirdLabel;

  public final LinearLayout thirdContainer;

  /**
   * fourthIcon has no label or container of its own. Code that loops over the groups by number
   * must skip those for the fourth.
   */
  public final AppCompatImageView fourthIcon;

  public final AppCompatImageView fifthIcon;

  public final AppCompatTextView fifthLabel;

  public final LinearLayout fifthContainer;

  /**
   * In the sixth group the label comes before the icon, the reverse of the other groups, and there
   * is no sixthContainer.
   */
  public final AppCompatTextView sixthLabel;

  public final AppCompatImageView sixthIcon;

  public final AppCompatTextView seventhLabel;

  public final LinearLayout seventhContainer;

  /**
   * Eighteen positional arguments are taken in field order. Swapping two arguments of the same
   * kind, such as two containers or two labels from different groups, still compiles and only
   * shows on screen.
   */
  public TagRowBinding(final ConstraintLayout rootLayout, final AppCompatImageView firstIcon,
      final AppCompatTextView firstLabel, final LinearLayout firstContainer,
      final AppCompatImageView secondIcon, final AppCompatTextView secondLabel,
      final LinearLayout secondContainer, final AppCompatImageView thirdIcon,
      final AppCompatTextView thirdLabel, final LinearLayout thirdContainer,
      final AppCompatImageView fourthIcon, final AppCompatImageView fifthIcon,
      final AppCompatTextView fifthLabel, final LinearLayout fifthContainer,
      final AppCompatTextView sixthLabel, final AppCompatImageView sixthIcon,
      final AppCompatTextView seventhLabel, final LinearLayout seventhContainer) {
    this.rootLayout = rootLayout;
    this.firstIcon = firstIcon;
    this.firstLabel = firstLabel;
    this.firstContainer = firstContainer;
    this.secondIcon = secondIcon;
    this.secondLabel = secondLabel;
    this.secondContainer = secondContainer;
    this.thirdIcon = thirdIcon;
    this.thirdLabel = thirdLabel;
    this.thirdContainer = thirdContainer;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.fifthLabel = fifthLabel;
    this.fifthContainer = fifthContainer;
    this.sixthLabel = sixthLabel;
    this.sixthIcon = sixthIcon;
    this.seventhLabel = seventhLabel;
    this.seventhContainer = seventhContainer;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
