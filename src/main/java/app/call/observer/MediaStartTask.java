/*
 * Runs on the MusicPlayer's handler thread to reload its shared MediaPlayer. It stops and resets
 * the player, then sets either the raw-resource descriptor or the player's currentUrl as the
 * source, prepares synchronously and starts. A failure while setting the source or preparing ends
 * the task, leaving the player reset and silent. For one-shot sounds the completion listener calls
 * MusicPlayer.stop, so the player's current markers are cleared.
 */
package app.call.observer;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public final class MediaStartTask implements Runnable {
    public final MusicPlayer player;
    public final AssetFileDescriptor assetFileDescriptor;
    public final boolean isLoop;

    public MediaStartTask(MusicPlayer player, AssetFileDescriptor assetFileDescriptor, boolean isLoop) {
        this.player = player;
        this.assetFileDescriptor = assetFileDescriptor;
        this.isLoop = isLoop;
    }

    @Override
    public void run() {
        MusicPlayer player1 = player;

        if (player1.mediaPlayer.isPlaying()) {
            player1.mediaPlayer.stop();
        }

        // The listener is dropped before reset so the previous sound's completion callback cannot
        // fire for the new one.
        player1.mediaPlayer.setOnCompletionListener(null);
        player1.mediaPlayer.reset();
        player1.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            // A descriptor takes priority over currentUrl; play only passes a descriptor when a
            // resource id was chosen.
            if (assetFileDescriptor != null) {
                player1.mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            } else {
                if (TextUtils.isEmpty(player1.currentUrl)) {
                    return;
                }

                player1.mediaPlayer.setDataSource(player1.currentUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        player1.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Looped sounds keep running under setLooping, so nothing is cleared for them
                // here.
                if (isLoop) {
                    return;
                }

                player.stop();
            }
        });
        try {
            // prepare blocks until ready, which is why this runs on the background handler and not
            // the caller's thread.
            player1.mediaPlayer.prepare();
            player1.mediaPlayer.setLooping(isLoop);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        player1.mediaPlayer.start();
    }
}
