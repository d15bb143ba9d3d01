/*
 * Holds a ConstraintLayout root with a cover image, a FrameLayout container, a plain overlay and
 * divider, a RecyclerView tag list and four text views; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ItemDetailBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final View divider;

  public final AppCompatImageView coverImage;

  public final FrameLayout container;

  public final View overlay;

  public final AppCompatTextView titleText;

  public final AppCompatTextView authorText;

  public final AppCompatTextView timeText;

  /**
   * tagList needs its own adapter and layout manager before it lists anything.
   */
  public final RecyclerView tagList;

  public final AppCompatTextView countText;

  /**
   * titleText, authorText and timeText are adjacent arguments of one type, and countText shares
   * that type too. The constructor cannot detect a wrong order among them; only the screen shows
   * it.
   */
  public ItemDetailBinding(final ConstraintLayout rootLayout, final View divider,
      final AppCompatImageView coverImage, final FrameLayout container, final View overlay,
      final AppCompatTextView titleText, final AppCompatTextView authorText,
      final AppCompatTextView timeText, final RecyclerView tagList,
      final AppCompatTextView countText) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.coverImage = coverImage;
    this.container = container;
    this.overlay = overlay;
    this.titleText = titleText;
    this.authorText = authorText;
    this.timeText = timeText;
    this.tagList = tagList;
    this.countText = countText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
