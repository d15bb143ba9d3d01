/*
 * Click listener for ProfitDetailActivity that serves two views by position. Position 0 closes the
 * activity with finish(), and any other position calls selectFilter(2).
 */
package app.exchange;

import android.view.View;

import com.belneza.sunshine.user.profit.ProfitDetailActivity;

public final class ProfitDetailNavListener implements View.OnClickListener {
  public final int position;
  public final ProfitDetailActivity activity;

  public ProfitDetailNavListener(ProfitDetailActivity activity, int position) {
    this.position = position;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (position) {
      case 0:
        activity.finish();
        break;
      default:
        activity.selectFilter(2);
        break;
    }
  }
}
