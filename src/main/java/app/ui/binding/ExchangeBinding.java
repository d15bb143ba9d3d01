/*
 * Holds the exchange screen's views, supplied by the caller, and returns the root layout from
 * getRoot; recyclerView carries the exchange options and num shows the balance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * fragment_exchange: the currency's banner, icon and balance over the list of exchange options.
 */
public final class ExchangeBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView icon;

  public final AppCompatTextView num;

  public final RecyclerView recyclerView;

  public final TextView titleDesc;

  public final AppCompatImageView topBg;

  /**
   * Arguments are stored without checks. icon and topBg are both AppCompatImageView, so passing
   * them swapped compiles but shows each image in the other's place.
   */
  public ExchangeBinding(ConstraintLayout rootLayout, AppCompatImageView icon, AppCompatTextView num,
      RecyclerView recyclerView, TextView titleDesc, AppCompatImageView topBg) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.num = num;
    this.recyclerView = recyclerView;
    this.titleDesc = titleDesc;
    this.topBg = topBg;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
