/*
 * Fills in the shared user-setting list with its endpoint, its cancel event tag and its cancel
 * handler.
 */
package app.onlinenotify;

import java.util.ArrayList;

import app.callback2.ResultCallback;
import app.profile2.ResponseHandler;
import app.stealth.UserSettingListFragment;
import model.DetailItem;

/**
 * The users whose coming online the current user is told of (vip/remind-user-list). Cancelling
 * one asks first (ResponseHandler, then ActionHandler); the row goes on
 * TAG_CANCEL_ONLINE_NOTIFY_SUCCESS.
 */
public class OnlineNotifyFragment extends UserSettingListFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Same list object as the inherited rows, not a copy, so changes show in both.
     */
    public final ArrayList<DetailItem> items = rows;

    public OnlineNotifyFragment() {
        super("vip/remind-user-list", "TAG_CANCEL_ONLINE_NOTIFY_SUCCESS");
    }

    @Override
    protected ResultCallback cancelListener() {
        // Each call gives a new ResponseHandler bound to this fragment with kind 0.
        return new ResponseHandler(this, 0);
    }
}
