/*
 * Holds the invitation income page's views, passed in by the caller, and returns the root layout
 * as the binding root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * fragment_invitation_profit: the withdraw button and the withdrawable, today's, yesterday's and
 * total invitation income.
 */
public final class InvitationProfitBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final Button btnWithdraw;

  public final TextView numAll;

  public final TextView numToday;

  public final TextView numWithdraw;

  public final TextView numYesterday;

  /**
   * Arguments follow the alphabetical order of the field names: numAll, numToday, numWithdraw,
   * numYesterday. All four are TextView, so a misordered call still compiles.
   */
  public InvitationProfitBinding(ConstraintLayout rootLayout, Button btnWithdraw, TextView numAll,
      TextView numToday, TextView numWithdraw, TextView numYesterday) {
    this.rootLayout = rootLayout;
    this.btnWithdraw = btnWithdraw;
    this.numAll = numAll;
    this.numToday = numToday;
    this.numWithdraw = numWithdraw;
    this.numYesterday = numYesterday;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
