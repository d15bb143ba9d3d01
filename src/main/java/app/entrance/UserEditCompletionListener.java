/*
 * When the voice clip's MediaPlayer reaches its end, this hands control back to the edit page by
 * calling playAudio.
 */
package app.entrance;

import android.media.MediaPlayer;

import com.belneza.sunshine.user.UserEditActivity;

// 信息编辑页：声音播放完成监听。
public final class UserEditCompletionListener implements MediaPlayer.OnCompletionListener {

    public final UserEditActivity activity;

    public UserEditCompletionListener(UserEditActivity activity) { this.activity = activity; }

    @Override
    public void onCompletion(MediaPlayer player) {

        activity.playAudio();
    }
}
