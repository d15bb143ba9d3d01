/*
 * Fills in the shared user-list fragment with the stealth path and the cancel event tag, and
 * supplies the listener that asks before a cancel.
 */
package app.stealth;

import java.util.ArrayList;

import app.callback2.ResultCallback;
import app.exchange.ProfitCallbacks;
import model.DetailItem;

/**
 * The users the current user is hidden from (vip/stealth-user-list). Cancelling one asks first
 * (ProfitCallbacks, then CallbackAdapter) and the row goes on TAG_CANCEL_STEALTH_LIST_SUCCESS.
 */
public class StealthListFragment extends UserSettingListFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * This is the inherited rows list itself, not a copy, so it always reflects the current rows.
     */
    public final ArrayList<DetailItem> registered = rows;

    public StealthListFragment() {
        super("vip/stealth-user-list", "TAG_CANCEL_STEALTH_LIST_SUCCESS");
    }

    @Override
    protected ResultCallback cancelListener() {
        return new ProfitCallbacks(this, 0);
    }
}
