/*
 * Click handler for UserEditActivity. Type 0 opens the height picker with code 1, type 1 toggles
 * the voice clip, and type 2 opens editor screen 3 unless isLoadingData blocks it. Any other type
 * shows a birthday date picker. Voice playback state lives on the activity in mediaPlayer,
 * countDownTimer and audioModel, which case 1 reads, replaces and clears.
 */
package app.entrance;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.UserEditActivity;

import app.adapters.MultiCallback2;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class UserEditProfileClickListener implements View.OnClickListener {
    public final UserEditActivity activity;
    public final int type;

    public UserEditProfileClickListener(UserEditActivity userEditActivity, int type) {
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
                userEditActivity.showOptionPicker(user.heightAttributes, user.jobText, "身高", 1);
                return;
            case 1:
                // Toggles voice playback: stops a playing clip, otherwise starts it with a countdown.
                if (userEditActivity.mediaPlayer != null) {
                    if (userEditActivity.mediaPlayer.isPlaying()) {
                        MediaPlayer mediaPlayer = userEditActivity.mediaPlayer;
                        if (mediaPlayer != null) {
                            // The player is stopped, released and nulled in that order, so the
                            // released instance cannot be reused. The timer is cancelled next, and
                            // playAudio then runs if audioModel is set.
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
                            return;
                        }
                        return;
                    } else if (userEditActivity.mediaPlayer != null) {
                        // The string duration is parsed as an integer and multiplied by 1000. For
                        // example, "15" passes 15000 and 15 to VoiceCountdownTimer, along with the
                        // start time. A non-numeric string throws NumberFormatException before
                        // anything starts. The timer is started before the player.
                        int duration = Integer.parseInt(userEditActivity.audioModel.duration);
                        long currentTimeMillis = System.currentTimeMillis();
                        userEditActivity.countDownTimer = new VoiceCountdownTimer(userEditActivity, duration * 1000L, duration, currentTimeMillis);
                        userEditActivity.countDownTimer.start();
                        userEditActivity.mediaPlayer.start();
                        return;
                    } else {
                        androidx.fragment.app.m_2.E(userEditActivity, "音频资源未准备好!");
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                // While isLoadingData is true, the click only shows a toast and editor screen 3
                // stays closed.
                if (userEditActivity.isLoadingData) {
                    androidx.fragment.app.m_2.E(userEditActivity, "视频正在审核中，暂无法编辑!");
                    return;
                } else {
                    userEditActivity.openEditorScreen(3);
                    return;
                }
            default:
                User profileUser = userEditActivity.user;
                Calendar instance = Calendar.getInstance();
                String birthday = profileUser.userBirthday;
                // A null or empty birthday, or one that fails to parse as yyyy-MM-dd, leaves the
                // calendar at the current date, which then becomes the initial selection.
                if (birthday != null && birthday.length() != 0) {
                    try {
                        instance.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
                        Calendar.getInstance().get(1);
                        instance.get(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int currentYear = Calendar.getInstance().get(1);
                DatePicker datePicker = new DatePicker(userEditActivity);
                datePicker.getWheelLayout().setResetWhenLinkage(false);
                DateWheelLayout dateWheelLayout = datePicker.getWheelLayout();
                // Selectable range: ages 18 to 80.
                dateWheelLayout.setRange(DateEntity.target(currentYear - 80, 1, 1), DateEntity.target(currentYear - 18, 12, 31), DateEntity.target(instance.get(1), instance.get(2) + 1, instance.get(5)));
                dateWheelLayout.setCurtainEnabled(true);
                // MultiCallback2 type 18, bound to the activity, receives the picked date.
                datePicker.setOnDatePickedListener(new MultiCallback2(userEditActivity, 18));
                datePicker.show();
                return;
        }
    }
}
