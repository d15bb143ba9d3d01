/*
 * Turns replies about a partner's blacklist state and the noble switches into EventBus events, and
 * a version check with no update into an up-to-date event.
 */
package app.blacklist;

import app.call2.Downloader;
import app.event.SwitchEvent;
import app.event.VersionCheckEvent;
import app.model.TagState;
import util.EventBusHelper;

import org.json.JSONObject;

import we.AppVersionChecker;

/**
 * kind 4: the blacklist state of a chat partner; 5: the about page's version check; 6: the noble
 * switches of user/setup-list.
 */
public final class BlacklistStateCallback implements Downloader.ResultCallback, AppVersionChecker.UpdateCheckCallback {
    /**
     * Read only in onResult4; onComplete does not look at it.
     */
    public final int kind;

    public BlacklistStateCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult4(String result) {
        switch (kind) {
            case 4: {
                TagState state = new TagState("blackList");
                // Only the exact text true marks the partner as blacklisted; an empty or error
                // reply posts an unselected state.
                state.selected = "true".equals(result);
                EventBusHelper.post(state);
                return;
            }
            case 6:
                try {
                    JSONObject json = new JSONObject(result);
                    // 1 is on for both keys; a missing key leaves its switch as it is.
                    if (json.has("set_hide_noble")) {
                        EventBusHelper.post(new SwitchEvent("TAG_SWITCH_HIDE_NOBLE", json.getInt("set_hide_noble") == 1));
                    }
                    if (json.has("self_broadcast_off")) {
                        EventBusHelper.post(new SwitchEvent("TAG_SWITCH_BROADCAST", json.getInt("self_broadcast_off") == 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Kind 5 and any other kind ignore this reply.
            default:
        }
    }

    /**
     * Without a newer version the about page says it is up to date.
     */
    @Override
    public final void onComplete(boolean updateAvailable) {
        if (!updateAvailable) {
            EventBusHelper.post(new VersionCheckEvent());
        }
    }
}
