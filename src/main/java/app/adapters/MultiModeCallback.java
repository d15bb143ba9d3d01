/*
 * Serves several callback interfaces at once, with the int mode selecting the branch in onResult4
 * and apply. apply reads a long or a has-row flag from a Cursor, or serializes an EventExtension
 * to bytes. onResult4 parses JSON results into fields of the User singleton or posts EventBus
 * events. extract names the device form factor from PackageManager features, and onSelected
 * forwards a payment choice.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;

import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import util.EventBusHelper;
import app.call2.Downloader;
import app.dialog2.CoinEmptyDialog;
import app.dialog5.FateInTodayDialog;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import app.match.VideoMatchFragment;
import app.event.SettingsUpdateEvent;
import app.event.SwitchEvent;
import app.platform.PlatformInfo;
import app.proto.EventExtension;
import app.recharge.message.RechargeMessage;

public final class MultiModeCallback implements CursorHelper.EventDaoListener, PlatformInfo.ContextValueExtractor, Downloader.ResultCallback, CoinEmptyDialog.PaySelectionListener, V2TIMValueCallback, FateInTodayDialog.DismissListener {
    public final int mode;

    public MultiModeCallback(int i) {
        this.mode = i;

    }
    @Override
    public final void onSelected(boolean enabled) {
        int value = VideoMatchFragment.initialValue;
        // The boolean choice is carried unchanged in the posted RechargeMessage.
        EventBusHelper.post(new RechargeMessage(enabled));
    }

    @Override
    public final String extract(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        PackageManager packageManager = context.getPackageManager();
        // Features are tested in fixed order (television, watch, automotive, embedded), so the
        // first match wins; embedded is tested only from API 26, and a device with none of them
        // gets an empty string.
        return packageManager.hasSystemFeature("android.hardware.type.television") ? "tv" : packageManager.hasSystemFeature("android.hardware.type.watch") ? "watch" : packageManager.hasSystemFeature("android.hardware.type.automotive") ? "auto" : (sdk >= 26 && packageManager.hasSystemFeature("android.hardware.type.embedded")) ? "embedded" : "";
    }

    @Override
    public final void onResult4(String str) {
        int i = mode;
        switch (i) {
            // A missing set_hide_noble key stores 0, a value of 1 stores 1, any other number
            // stores 0, and any parse or read failure stores -1, so -1 marks a result that could
            // not be read.
            case 5: {
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.has("set_hide_noble")) {
                        if (json.getInt("set_hide_noble") == 1) {
                            User.getInstance().unreadNoticeCount = 1;
                            break;
                        } else {
                            User.getInstance().unreadNoticeCount = 0;
                            break;
                        }
                    } else {
                        User.getInstance().unreadNoticeCount = 0;
                        break;
                    }
                } catch (Exception e) {
                    User.getInstance().unreadNoticeCount = -1;
                    break;
                }
            }
            case 6: {
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.has("task_new")) {
                        // Each task's state maps 1 to 1 and anything else to 2; only the avatar
                        // and image codes are stored, a later duplicate code overwrites an earlier
                        // one, and any exception ends the loop silently, keeping values already
                        // set.
                        JSONArray tasks = json.getJSONArray("task_new");
                        for (int index = 0; index < tasks.length(); index++) {
                            JSONObject task = tasks.getJSONObject(index);
                            String code = (String) EventBusHelper.optValue(task, "code");
                            int state = EventBusHelper.optInt(task, "state") == 1 ? 1 : 2;
                            if ("avatar".equals(code)) {
                                User.getInstance().lastSeenIndex = state;
                            } else if ("image".equals(code)) {
                                User.getInstance().lastSeenSequence = state;
                            }
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            // Mode 9 ignores the result.
            case 9:
                break;
            case 11: {
                // Mode 11 posts TAG_UPDATE_VIBRATE_FAIL for anything other than exactly "true",
                // null included.
                if (!"true".equals(str)) {
                    EventBusHelper.post(new SettingsUpdateEvent("TAG_UPDATE_VIBRATE_FAIL"));
                    return;
                }
                return;
            }
            default: {
                // Other modes act the opposite way: only an exact "true" posts a TAG_BROADCAST
                // SwitchEvent set to true.
                if ("true".equals(str)) {
                    EventBusHelper.post(new SwitchEvent("TAG_BROADCAST", true));
                    return;
                }
                return;
            }
        }

    }

    @Override
    public final void onError(int i, String str) {
    }

    @Override
    public final void onSuccess(Object obj) {
        V2TIMFriendOperationResult result = (V2TIMFriendOperationResult) obj;
    }

    @Override
    public final Object apply(Object obj) {
        int i = mode;
        switch (i) {
            case 0: {
                Cursor cursor = (Cursor) obj;
                // Mode 0 returns column 0 of the first row as a long, or 0 when the cursor has no
                // row.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
            }
            case 1: {
                // Mode 1 reports whether the cursor has at least one row, moving it onto that row
                // as a side effect.
                return ((Cursor) obj).moveToNext();
            }
            default: {
                // Any other mode writes the EventExtension through the statically held encoder
                // into an in-memory stream and returns the stream's bytes, with IOException caught
                // rather than passed on.
                EventExtension protoValue = (EventExtension) obj;
                ProtobufEncoder encoder = com.google.firebase.messaging.r_2.a;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    encoder.encode(protoValue, stream);
                } catch (IOException e) {
                }
                return stream.toByteArray();

            }
        }
    }
}
