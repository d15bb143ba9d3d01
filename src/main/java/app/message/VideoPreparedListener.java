package app.message;

import android.media.MediaPlayer;

import androidx.appcompat.widget.AppCompatImageView;

import app.base2.BaseBindingActivity;
import com.belneza.sunshine.message.IMChatActivity;
import app.ui.binding.DetailPageBinding;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final IMChatActivity activity;

    public VideoPreparedListener(IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        BaseBindingActivity baseBindingActivity = this.activity;
        // Volume 0 on both channels mutes the preview. Looping replays it without ending.
        mediaPlayer.setVolume(0.0f, 0.0f);
        mediaPlayer.setLooping(true);
        com.bumptech.glide.Glide.with(baseBindingActivity).clear((AppCompatImageView) ((DetailPageBinding) baseBindingActivity.binding).header.coverImage);
        mediaPlayer.start();
    }
}
