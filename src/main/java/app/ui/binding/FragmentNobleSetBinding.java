/*
 * Holds the noble settings views, built elsewhere and passed in, and returns the root layout as
 * the binding root. The two switches carry the on/off states, while the two LinearLayout rows,
 * onlineNotifyV and stealthV, are the list entries.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The noble settings page: the broadcast and hide-noble switches and two list rows.
 */
public final class FragmentNobleSetBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final TextView descBroadcast;

  public final LinearLayout onlineNotifyV;

  public final LinearLayout stealthV;

  public final SwitchCompat switchBroadcast;

  public final SwitchCompat switchHideNoble;

  public final TextView titleBroadcast;

  /**
   * Stores each argument as given. Both switches are SwitchCompat and both rows are LinearLayout,
   * so each pair's order in the call decides which view a field points at.
   */
  public FragmentNobleSetBinding(final ConstraintLayout rootLayout, final TextView descBroadcast,
      final LinearLayout onlineNotifyV, final LinearLayout stealthV,
      final SwitchCompat switchBroadcast, final SwitchCompat switchHideNoble,
      final TextView titleBroadcast) {
    this.rootLayout = rootLayout;
    this.descBroadcast = descBroadcast;
    this.onlineNotifyV = onlineNotifyV;
    this.stealthV = stealthV;
    this.switchBroadcast = switchBroadcast;
    this.switchHideNoble = switchHideNoble;
    this.titleBroadcast = titleBroadcast;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
