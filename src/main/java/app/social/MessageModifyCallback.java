/*
 * Reacts to the answer of a prompt. Only a result type of 1 posts the "jumpNoble" TagState on the
 * event bus, and every other type is ignored.
 */
package app.social;

import app.callback2.ResultCallback;
import app.model.TagState;
import util.EventBusHelper;

/**
 * "Open a noble?" prompt of the target settings rows: a yes (1) asks TargetMoreSettingsFragment,
 * through a "jumpNoble" TagState, to open the noble page.
 */
public final class MessageModifyCallback implements ResultCallback {
    @Override
    public void onResult3(int type, Object data) {
        if (type == 1) {
            EventBusHelper.post(new TagState("jumpNoble"));
        }
    }
}
