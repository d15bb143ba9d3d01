/*
 * Handles two warning-banner clicks by type: 0 opens a content page through a helper, passing a
 * map that holds a title and a url, and any other value runs the dial cooldown check for the
 * chat's target user when that id is present.
 */
package app.chat;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.user.info.CallHelper;

import java.util.HashMap;

public final class WarningClickListener implements View.OnClickListener {
    public final int type;
    public final ChatMessageAdapter adapter;

    public WarningClickListener(ChatMessageAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ChatMessageAdapter adapter = this.adapter;
        switch (type) {
            case 0:
                // The map is raw and keyed by the strings "title" and "url", and the helper
                // receives it together with the adapter's context.
                HashMap map = new HashMap<>();
                map.put("title", "平台合规指南");
                map.put("url", "https://content.example/warning-female");
                androidx.fragment.app.m_2.l(adapter.context, map);
                return;
            default:
                // TextUtils.isEmpty is true for both null and "", so a missing target id skips the
                // call.
                if (!TextUtils.isEmpty(adapter.targetUserId)) {
                    AppCompatActivity activity = adapter.activity;
                    // The activity serves as both the activity and the context here, and 2 is
                    // passed where the item-based listeners pass the message count.
                    CallHelper.checkDialCooldown(
                        activity, activity, adapter.targetUserId, 2, true, 1, null
                    );
                    return;
                }
                return;
        }
    }
}
