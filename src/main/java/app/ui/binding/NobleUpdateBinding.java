/*
 * Holds the noble update dialog's views as supplied by the caller and returns the root layout from
 * getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Views of dialog_noble_update: close button, content and days texts, update button.
 */
public final class NobleUpdateBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView nobleCloseBtn;

  public final AppCompatTextView nobleContent;

  public final AppCompatTextView nobleDaysTv;

  /**
   * The update button is an AppCompatTextView rather than a Button, so its clicks come from a
   * listener set on the text view.
   */
  public final AppCompatTextView nobleUpdateBtn;

  /**
   * Three AppCompatTextView arguments follow the close button in the order content, days, update;
   * a swap compiles but puts each text in the wrong place.
   */
  public NobleUpdateBinding(ConstraintLayout rootLayout, AppCompatImageView nobleCloseBtn,
      AppCompatTextView nobleContent, AppCompatTextView nobleDaysTv,
      AppCompatTextView nobleUpdateBtn) {
    this.rootLayout = rootLayout;
    this.nobleCloseBtn = nobleCloseBtn;
    this.nobleContent = nobleContent;
    this.nobleDaysTv = nobleDaysTv;
    this.nobleUpdateBtn = nobleUpdateBtn;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
