/*
 * Holds the profit page's views as given to the constructor, including a nested BalanceBinding for
 * the balance card. Callers reach that card's views through balance, not through this class.
 * getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import myView.ShadowContainer;

/**
 * fragment_profit_no_delay: the balance card, the withdraw-history button and the debt bar at the
 * bottom.
 */
public final class ProfitBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ShadowContainer bottom;

  public final AppCompatTextView btnRepayLook;

  public final AppCompatTextView btnWithdrawList;

  public final AppCompatTextView repayNum;

  /**
   * A binding of its own, kept as one field; its views are not copied into this class.
   */
  public final BalanceBinding balance;

  public ProfitBinding(ConstraintLayout rootLayout, ShadowContainer bottom,
      AppCompatTextView btnRepayLook, AppCompatTextView btnWithdrawList,
      AppCompatTextView repayNum, BalanceBinding balance) {
    this.rootLayout = rootLayout;
    this.bottom = bottom;
    this.btnRepayLook = btnRepayLook;
    this.btnWithdrawList = btnWithdrawList;
    this.repayNum = repayNum;
    this.balance = balance;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
