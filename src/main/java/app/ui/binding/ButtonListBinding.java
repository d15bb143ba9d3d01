/*
 * Holds the views of a layout whose ConstraintLayout root has one Button and one RecyclerView;
 * getRoot hands back that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ButtonListBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final Button actionButton;

  public final RecyclerView listView;

  /**
   * Stores the references as given. No argument is checked, so a null shows up only when that
   * field is first used.
   */
  public ButtonListBinding(final ConstraintLayout rootLayout, final Button actionButton,
      final RecyclerView listView) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.listView = listView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
