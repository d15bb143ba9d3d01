/*
 * Click handler for UserEditActivity. Type 0 opens the weight picker with code 2, and type 1 stops
 * any playing voice clip before opening editor screen 1. Any other type shows a two-level linkage
 * picker for the region, with both wheels set to the user's current entries.
 */
package app.entrance;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.LinkagePicker;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.model.UserAttributes;

import java.util.ArrayList;

public final class UserEditRegionClickListener implements View.OnClickListener {
    public final UserEditActivity activity;
    public final int type;

    public UserEditRegionClickListener(UserEditActivity userEditActivity, int type) {
        this.type = type;
        this.activity = userEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        UserEditActivity userEditActivity = this.activity;
        switch (type) {
            case 0:
                User user = userEditActivity.user;
                userEditActivity.showOptionPicker(user.weightAttributes, user.heightText, "体重", 2);
                return;
            case 1:
                // Teardown runs only while a clip is playing: the player is released and nulled,
                // then the countdown is cancelled and nulled, before editor screen 1 opens.
                // playAudio runs in between if audioModel is set.
                if (userEditActivity.mediaPlayer != null && userEditActivity.mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer = userEditActivity.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        userEditActivity.mediaPlayer.release();
                        userEditActivity.mediaPlayer = null;
                    }
                    CountDownTimer countDownTimer = userEditActivity.countDownTimer;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        userEditActivity.countDownTimer = null;
                    }
                    if (userEditActivity.audioModel != null) {
                        userEditActivity.playAudio();
                    }
                }
                userEditActivity.openEditorScreen(1);
                return;
            default:
                ArrayList firstLevel = new ArrayList();
                ArrayList secondLevel = new ArrayList();
                int firstIndex = 0;
                int secondIndex = 0;
                // Finds the preselected positions of the current first- and second-level entries.
                for (int index = 0; index < userEditActivity.user.cityAttributes.size(); index++) {
                    UserAttributes userAttributes = userEditActivity.user.cityAttributes.get(index);
                    // cityAttributes is one flat list. Entries whose value is "0" are first level,
                    // and entries whose value equals regionText are children of the current
                    // first-level entry. Positions count within each filtered list: if regionText
                    // matches the third first-level entry, firstIndex becomes 2.
                    if (userAttributes.value.equals("0")) {
                        firstLevel.add(userAttributes);
                        if (userAttributes.type.equals(userEditActivity.user.regionText)) {
                            // When nothing matches, the index stays 0, so the first entry is
                            // preselected.
                            firstIndex = firstLevel.size() - 1;
                        }
                    }
                    if (userAttributes.value.equals(userEditActivity.user.regionText)) {
                        secondLevel.add(userAttributes);
                        if (userAttributes.type.equals(userEditActivity.user.hobbyText)) {
                            secondIndex = secondLevel.size() - 1;
                        }
                    }
                }
                LinkagePicker linkagePicker = new LinkagePicker(userEditActivity);
                // The wheel data comes from a MediaListProvider bound to the activity. firstLevel
                // and secondLevel are used only to compute the two indexes.
                linkagePicker.getWheelLayout().setData(new MediaListProvider(userEditActivity));
                linkagePicker.setOnLinkagePickedListener(new UserEditResultListener(userEditActivity));
                linkagePicker.show();
                // Default positions are set after show(). The second wheel is refilled from
                // getValidAttributes(firstIndex) before its position is set, so secondIndex points
                // into the child list of the preselected first-level entry.
                linkagePicker.getWheelLayout().getFirstWheelView().setDefaultPosition(firstIndex);
                linkagePicker.getWheelLayout().getSecondWheelView().setData(userEditActivity.getValidAttributes(firstIndex));
                linkagePicker.getWheelLayout().getSecondWheelView().setDefaultPosition(secondIndex);
                return;
        }
    }
}
