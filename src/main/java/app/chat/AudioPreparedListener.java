/*
 * Runs when the adapter's MediaPlayer finishes preparing: it starts the player, marks the message
 * as playing, refreshes its row and replaces any running countdown with a new AudioCountDownTimer.
 * The player and the timer live on the adapter and are shared with AudioPlayTask.
 */
package app.chat;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

import app.data.ChatMessageInfo;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ChatMessageAdapter adapter;
    public final ChatMessageInfo item;
    public final int position;
    public final int duration;
    public final boolean loop;

    public AudioPreparedListener(ChatMessageAdapter adapter, ChatMessageInfo item, int position, int duration, boolean loop) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.duration = duration;
        this.loop = loop;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int position = this.position;
        int duration = this.duration;
        boolean loop = this.loop;
        ChatMessageAdapter adapter = this.adapter;

        // If the adapter's player was cleared before preparation finished, nothing starts and the
        // item stays unmarked.
        if (adapter.player != null) {
            adapter.player.start();
            // The old timer is cancelled and cleared first so only one countdown drives the row at
            // a time.
            if (adapter.audioTimer != null) {
                adapter.audioTimer.cancel();
                adapter.audioTimer = null;
            }
            long startTime = System.currentTimeMillis();
            ChatMessageInfo item = this.item;
            item.playing = true;
            adapter.notifyItemChanged(position);
            // Duration is in seconds and the 1000L factor makes the product a long, e.g. 15 gives
            // 15000 ms, so large values cannot overflow int.
            adapter.audioTimer = new AudioCountDownTimer(
                adapter, 1000L * duration, duration, startTime, item, position, loop
            );
            adapter.audioTimer.start();
        }
    }
}
