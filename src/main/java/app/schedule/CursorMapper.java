/*
 * Serves several unrelated callbacks, and kind decides which of them does work: apply maps a
 * cursor, then gives a fixed code, onResult4 handles kinds 4 and 7, and onResult3 handles the
 * logout dialog. Each caller builds it with its own kind and uses only the interface it needs.
 */
package app.schedule;

import android.database.Cursor;
import android.util.Base64;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.adapters.CursorHelper;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.event.SettingsUpdateEvent;
import app.model.TagState;
import app.user.info.UserUtils;
import util.EventBusHelper;

/**
 * kind 0: the transport contexts of a cursor; 2: the fallback code 403 of a bound start;
 * 4: the online-notify state of a chat partner; 5: the busy/free reply (nothing to do);
 * 6: the logout confirmation; 7: the new-message switches of user/setup-list.
 */
public final class CursorMapper implements CursorHelper.EventDaoListener, Continuation, Downloader.ResultCallback, ResultCallback {
    public final int kind;

    public CursorMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        List<TransportContext> contexts = new ArrayList<>();
        // Reads from the cursor's current position to the end; an empty cursor gives an empty
        // list. Column 1 is the backend, 2 the priority value, 3 the Base64 extras.
        while (cursor.moveToNext()) {
            String extras = cursor.getString(3);
            // Null extras stay null; any other value is Base64-decoded to bytes.
            contexts.add(TransportContext.builder()
                    .setBackendName(cursor.getString(1))
                    .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    .setExtras(extras == null ? null : Base64.decode(extras, Base64.DEFAULT))
                    .build());
        }
        return contexts;
    }

    @Override
    public final Object then(Task task) {
        // Ignores the task and its outcome; the continuation's result is always 403.
        return 403;
    }

    @Override
    public final void onResult4(String result) {
        switch (kind) {
            case 4: {
                TagState state = new TagState("onlineNotify");
                // Only the exact string "true" enables; null or any other text posts disabled.
                state.enabled = "true".equals(result);
                EventBusHelper.post(state);
                return;
            }
            case 7:
                try {
                    JSONObject json = new JSONObject(result);
                    // 1 is on; a missing key leaves its switch as it is.
                    if (json.has("new_message_voice")) {
                        // A non-integer voice value throws, so the vibrate switch is skipped too.
                        EventBusHelper.post(new SettingsUpdateEvent("TAG_SWITCH_VOICE", json.getInt("new_message_voice") == 1));
                    }
                    if (json.has("new_message_vibrate")) {
                        EventBusHelper.post(new SettingsUpdateEvent("TAG_SWITCH_VIBRATE", json.getInt("new_message_vibrate") == 1));
                    }
                } catch (Exception e) {
                    // A broken reply is logged and no switch changes.
                    e.printStackTrace();
                }
                return;
            // Other kinds, such as 5, ignore the reply.
            default:
        }
    }

    /**
     * The logout dialog: code 1 is its confirm (left) button, any other code leaves things as they are.
     */
    @Override
    public final void onResult3(int code, Object result) {
        if (code == 1) {
            UserUtils.logout();
        }
    }
}
