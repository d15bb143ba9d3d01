/*
 * Creates the adapter's shared MediaPlayer for a message's audio and registers an
 * AudioPreparedListener, which starts playback once preparation finishes. The player is created
 * only when the adapter holds none, so if one already exists the run does nothing. Position,
 * duration and loop pass through unchanged to the listener.
 */
package app.chat;

import android.media.MediaPlayer;
import android.net.Uri;

import app.data.ChatMessageInfo;

public final class AudioPlayTask implements Runnable {
    public final ChatMessageAdapter adapter;
    public final ChatMessageInfo item;
    public final int position;
    public final int duration;
    public final boolean loop;

    public AudioPlayTask(ChatMessageAdapter adapter, ChatMessageInfo item, int position, int duration, boolean loop) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.duration = duration;
        this.loop = loop;
    }

    @Override
    public final void run() {
        ChatMessageInfo item = this.item;
        int position = this.position;
        int duration = this.duration;
        boolean loop = this.loop;
        ChatMessageAdapter adapter = this.adapter;

        // Any exception from creating the player or registering the listener is discarded, so a
        // failed start shows no error and plays nothing.
        try {
            if (adapter.player == null) {
                // The audio source is the item's image field parsed as a Uri; MediaPlayer.create
                // returns null when it cannot create the player.
                adapter.player = MediaPlayer.create(adapter.context, Uri.parse(item.image));
                adapter.player.setOnPreparedListener(new AudioPreparedListener(adapter, item, position, duration, loop));
            }
        } catch (Exception ignored) {
        }
    }
}
