/*
 * Bundles the profit adapter, the current user, shared preferences and a row position as a
 * NoDelayDialog.Callback; the constructor only stores them in final fields.
 */
package app.ui.adapter;

import android.content.SharedPreferences;

import app.withdraw.NoDelayDialog;
import com.belneza.sunshine.singleton.User;

public final class ExchangeParams implements NoDelayDialog.Callback {
    public final ProfitListAdapter owner;
    public final int position;
    public final SharedPreferences sp;
    public final User user;

    public ExchangeParams(ProfitListAdapter profitListAdapter, User user, SharedPreferences sharedPreferences, int position) {
        this.owner = profitListAdapter;
        this.user = user;
        this.sp = sharedPreferences;
        this.position = position;
    }
}
