/*
 * Binds the dialog_repay layout by looking up each view by id under the inflated root. Only
 * inflate creates an instance: it inflates the layout, and the private constructor then fills
 * every field. So all fields are set once, before the binding is handed out, and getRoot returns
 * whatever inflate produced.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.belneza.sunshine.R;

import util.ViewFinder;

/**
 * dialog_repay: one amount field per balance (score, invite income, diamond, crystal, coin) under
 * its balance title, the sum still open, and the close, recharge and repay buttons.
 */
public final class RepayDialogBinding implements ViewBinding {
  public final View rootView;
  public final View btnClose;
  public final View btnRecharge;
  public final TextView btnRepay;
  public final TextView allNum;
  public final TextView scoreTitle;
  public final TextView inviteTitle;
  public final TextView diamondTitle;
  public final TextView cryTitle;
  public final TextView coinTitle;
  public final AppCompatEditText scoreEditNum;
  public final AppCompatEditText inviteEditNum;
  public final AppCompatEditText diamondEditNum;
  public final AppCompatEditText cryEditNum;
  public final AppCompatEditText coinEditNum;
  public final Group groupCoin;

  /**
   * Each lookup goes through ViewFinder.findChildViewById under root, and its result is assigned
   * straight to the field's declared type (TextView, AppCompatEditText, Group). A view of another
   * class under one of these ids fails with a ClassCastException here.
   */
  private RepayDialogBinding(View root) {
    this.rootView = root;
    this.btnClose = ViewFinder.findChildViewById(R.id.btn_close, root);
    this.btnRecharge = ViewFinder.findChildViewById(R.id.btn_recharge, root);
    this.btnRepay = ViewFinder.findChildViewById(R.id.btn_repay, root);
    this.allNum = ViewFinder.findChildViewById(R.id.all_num, root);
    this.scoreTitle = ViewFinder.findChildViewById(R.id.score_title, root);
    this.inviteTitle = ViewFinder.findChildViewById(R.id.invite_title, root);
    this.diamondTitle = ViewFinder.findChildViewById(R.id.diamond_title, root);
    this.cryTitle = ViewFinder.findChildViewById(R.id.cry_title, root);
    this.coinTitle = ViewFinder.findChildViewById(R.id.coin_title, root);
    this.scoreEditNum = ViewFinder.findChildViewById(R.id.score_edit_num, root);
    this.inviteEditNum = ViewFinder.findChildViewById(R.id.invite_edit_num, root);
    this.diamondEditNum = ViewFinder.findChildViewById(R.id.diamond_edit_num, root);
    this.cryEditNum = ViewFinder.findChildViewById(R.id.cry_edit_num, root);
    this.coinEditNum = ViewFinder.findChildViewById(R.id.coin_edit_num, root);
    this.groupCoin = ViewFinder.findChildViewById(R.id.group_coin, root);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false, the inflated layout root becomes rootView. With true,
   * LayoutInflater returns parent itself, so rootView is the parent and the lookups search
   * everything under it.
   */
  public static RepayDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new RepayDialogBinding(inflater.inflate(R.layout.dialog_repay, parent, attachToParent));
  }
}
