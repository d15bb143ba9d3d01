/*
 * When tapped, hides the video header of the chat screen, stores the given user id in MMKV under a
 * fixed key, and stops the header's video playback.
 */
package app.message;

import android.view.View;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.DetailPageBinding;
import com.belneza.sunshine.message.IMChatActivity;
import com.tencent.mmkv.MMKV;

public final class HideVideoUserClickListener implements View.OnClickListener {
    public final IMChatActivity activity;
    public final MMKV mmkv;
    public final String userId;
    public HideVideoUserClickListener(
            IMChatActivity activity,
            MMKV mmkv,
            String userId) {

        this.activity = activity;
        this.mmkv = mmkv;
        this.userId = userId;
    }

    /**
     * One key holds one id, so hiding the video for another user overwrites the previously stored
     * id.
     */
    @Override
    public void onClick(View v) {
        // 隐藏 header
        ((ConstraintLayout) activity.binding.header.videoContainer).setVisibility(View.GONE);

        // 记住隐藏视频的用户
        mmkv.encode("SP_IM_HIDE_VIDEO_USER_ID", userId);

        // 停止视频
        ((VideoView) activity.binding.header.videoView).stopPlayback();
    }
}
