/*
 * Click listener for ProfitDetailActivity that serves two views by position. Position 0 calls
 * switchTab(0, true), and any other position opens the date picker through showDatePicker.
 */
package app.exchange;

import android.view.View;

import com.belneza.sunshine.user.profit.ProfitDetailActivity;

public final class ProfitDetailActionListener implements View.OnClickListener {
  public final int position;
  public final ProfitDetailActivity activity;

  public ProfitDetailActionListener(ProfitDetailActivity activity, int position) {
    this.position = position;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (position) {
      case 0:
        activity.switchTab(0, true);
        break;
      default:
        activity.showDatePicker();
        break;
    }
  }
}
