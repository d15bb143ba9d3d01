/*
 * Holds the chat activity twice, typed as IMChatActivity and as Context, for an audio-record
 * dialog; no record methods are written here.
 */
package app.message;

import android.content.Context;

import app.dialog2.AudioRecordDialog;

import com.belneza.sunshine.message.IMChatActivity;

public final class ContextCallback implements AudioRecordDialog.RecordCallback {
    public final IMChatActivity activity;
    public final Context context;

    public ContextCallback(IMChatActivity activity, IMChatActivity context) {
        this.activity = activity;
        this.context = context;
    }
}
