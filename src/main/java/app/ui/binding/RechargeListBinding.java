/*
 * Holds the recharge dialog's views: the options list, the two payment choices and the pay button.
 * RepayRechargeDialog.inflateBinding builds it, and setupListeners wires these fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * dialog_repay_recharge: the recharge options, the WeChat and Alipay choices and the pay button.
 */
public final class RechargeListBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final RecyclerView recyclerView;

  /**
   * Plain Views: the dialog sets their click listeners and swaps their backgrounds to mark the
   * chosen payment.
   */
  public final View btnWx;

  public final View btnAli;

  public final View btnPay;

  public RechargeListBinding(ConstraintLayout rootLayout, RecyclerView recyclerView, View btnWx,
      View btnAli, View btnPay) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.btnWx = btnWx;
    this.btnAli = btnAli;
    this.btnPay = btnPay;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
