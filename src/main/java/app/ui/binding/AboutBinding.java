/*
 * A view binding for the about page. The constructor stores each view as given, with no null
 * checks, and getRoot returns the root layout. Every field is final, so one binding always points
 * at the same inflated view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The about page: version, version check, agreements and the record number.
 */
public final class AboutBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final TextView btnBeiAn;

  public final AppCompatTextView checkVersionTv;

  public final LinearLayout checkVersionV;

  public final AppCompatImageView iconNeice;

  public final LinearLayout privacyV;

  public final LinearLayout rechargeAgreementV;

  public final LinearLayout userAgreementV;

  public final AppCompatTextView versionTv;

  /**
   * Views are taken in field order and never looked up here, so the caller must pass the matching
   * view for each slot from one inflated layout.
   */
  public AboutBinding(final ConstraintLayout rootLayout, final TextView btnBeiAn,
      final AppCompatTextView checkVersionTv, final LinearLayout checkVersionV,
      final AppCompatImageView iconNeice, final LinearLayout privacyV,
      final LinearLayout rechargeAgreementV, final LinearLayout userAgreementV,
      final AppCompatTextView versionTv) {
    this.rootLayout = rootLayout;
    this.btnBeiAn = btnBeiAn;
    this.checkVersionTv = checkVersionTv;
    this.checkVersionV = checkVersionV;
    this.iconNeice = iconNeice;
    this.privacyV = privacyV;
    this.rechargeAgreementV = rechargeAgreementV;
    this.userAgreementV = userAgreementV;
    this.versionTv = versionTv;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
