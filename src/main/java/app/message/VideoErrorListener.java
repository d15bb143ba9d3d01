package app.message;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.belneza.sunshine.message.IMChatActivity;
import app.ui.binding.DetailPageBinding;

/**
 * Stops the video view on any playback error. Returning true marks the error as handled, so
 * MediaPlayer does not go on to call its completion listener.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final IMChatActivity activity;

    public VideoErrorListener(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int code, int extra) {
        ((VideoView) this.activity.binding.header.videoView).stopPlayback();
        return true;
    }
}
