/*
 * Sets up the shared user list screen with the blacklist endpoint and the event that removes a
 * row, and supplies the callback used to lift a block.
 */
package app.blacklist;

import java.util.ArrayList;

import app.account.CallbackDispatcher;
import app.callback2.ResultCallback;
import app.stealth.UserSettingListFragment;
import model.DetailItem;

/**
 * The users the current user has blacklisted (friend/blacklist-list). Lifting one asks first
 * (CallbackDispatcher, then ActionCallback) and the row goes on TAG_CANCEL_BLACK_LIST_SUCCESS.
 */
public class BlackListFragment extends UserSettingListFragment {
    /**
     * Refers to the base class's rows list, so both names reach the same rows.
     */
    public final ArrayList<DetailItem> blackList = rows;

    public BlackListFragment() {
        super("friend/blacklist-list", "TAG_CANCEL_BLACK_LIST_SUCCESS");
    }

    @Override
    protected ResultCallback cancelListener() {
        return new CallbackDispatcher(this, 0);
    }
}
