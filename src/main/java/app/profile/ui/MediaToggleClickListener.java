/*
 * Routes three profile actions by type. Type 0 loads basic data for the host activity, and type 1
 * toggles voice playback on the fragment's MediaPlayer. Any other value opens the wealth/charm
 * page at index 0.
 */
package app.profile.ui;

import android.media.MediaPlayer;
import android.view.View;

import app.ui2.UiHelper;

/**
 * # 类名: MediaToggleClickListener
 * 点击时，播放或暂停语音
 *
 **/

public final class MediaToggleClickListener implements View.OnClickListener {
    public final UserDetailFragment fragment;
    public final int type;

    public MediaToggleClickListener(UserDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0 -> {
                UiHelper.loadBasicData(fragment.getActivity());
            }
            case 1-> {
                MediaPlayer player = fragment.mediaPlayer;
                // With no player yet the click does nothing; otherwise the player's current
                // playing state decides between stop and start.
                if (player != null) {
                    if (player.isPlaying()) {
                        fragment.stopAudioPlayback();
                    } else {
                        fragment.startAudioPlayback();
                    }
                }
            }
            default -> {
                fragment.openWealthCharmPage(0);
            }
        }
    }
}
