/*
 * Holds the views of the balance card, all supplied by whoever builds it, so the binding only
 * keeps references and reports the root layout through getRoot. Each of the three currencies has a
 * title, an amount and an exchange button. allNum sits beside them, and the user's avatar and name
 * complete the card.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import myView.ShadowContainer;

/**
 * The balance card of fragment_profit_no_delay (scroll_content): the user, the total and the
 * score, diamond and crystal balances with their exchange buttons.
 */
public final class BalanceBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView allNum;

  public final AppCompatImageView avatar;

  public final AppCompatTextView btnCrystal;

  public final AppCompatTextView btnDiamond;

  public final AppCompatTextView btnScore;

  /**
   * Only the crystal currency exposes its container; the score and diamond rows have no matching
   * field.
   */
  public final ShadowContainer containerCrystal;

  public final AppCompatTextView crystalNum;

  public final AppCompatTextView crystalTitle;

  public final AppCompatTextView diamondNum;

  public final AppCompatTextView diamondTitle;

  public final AppCompatTextView name;

  public final AppCompatTextView scoreNum;

  public final AppCompatTextView scoreTitle;

  /**
   * The fourteen arguments are positional and many share the type AppCompatTextView, so swapped
   * arguments compile without error; keep the call's order matched to this list.
   */
  public BalanceBinding(ConstraintLayout rootLayout, AppCompatTextView allNum,
      AppCompatImageView avatar, AppCompatTextView btnCrystal, AppCompatTextView btnDiamond,
      AppCompatTextView btnScore, ShadowContainer containerCrystal, AppCompatTextView crystalNum,
      AppCompatTextView crystalTitle, AppCompatTextView diamondNum,
      AppCompatTextView diamondTitle, AppCompatTextView name, AppCompatTextView scoreNum,
      AppCompatTextView scoreTitle) {
    this.rootLayout = rootLayout;
    this.allNum = allNum;
    this.avatar = avatar;
    this.btnCrystal = btnCrystal;
    this.btnDiamond = btnDiamond;
    this.btnScore = btnScore;
    this.containerCrystal = containerCrystal;
    this.crystalNum = crystalNum;
    this.crystalTitle = crystalTitle;
    this.diamondNum = diamondNum;
    this.diamondTitle = diamondTitle;
    this.name = name;
    this.scoreNum = scoreNum;
    this.scoreTitle = scoreTitle;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
