/*
 * Click handler tied to one chat message. Each tap asks the owning ChatMessageAdapter to open that
 * message's profile, and always passes 0 as the second argument whatever mode was stored.
 */
package app.chat;

import android.view.View;

import app.data.ChatMessageInfo;

public final class ActionClickListener3 implements View.OnClickListener {

    public final int mode;
    public final ChatMessageAdapter owner;
    public final ChatMessageInfo message;

    public ActionClickListener3(final ChatMessageAdapter owner, final ChatMessageInfo message, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(final View v) {
        owner.openProfile(message, 0);
    }
}
