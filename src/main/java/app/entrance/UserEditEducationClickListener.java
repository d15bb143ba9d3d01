/*
 * Click handler for UserEditActivity with three actions chosen by type. Case 0 opens the education
 * option picker with code 3. Case 1 stops any playing voice clip and then opens editor screen 1.
 * Any other type shows an EditSignatureDialog wired to a SignatureUpdateListener.
 */
package app.entrance;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.UserEditActivity;

import app.dialog3.EditSignatureDialog;

public final class UserEditEducationClickListener implements View.OnClickListener {
    public final UserEditActivity activity;
    public final int type;

    public UserEditEducationClickListener(UserEditActivity userEditActivity, int type) {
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
                userEditActivity.showOptionPicker(user.educationAttributes, user.educationText, "学历", 3);
                return;
            case 1:
                // Teardown runs only while a clip is actually playing. The player is stopped,
                // released and nulled, and the countdown is cancelled and nulled, so neither runs
                // once the editor opens. playAudio is then called if audioModel is set.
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
                EditSignatureDialog editSignatureDialog = new EditSignatureDialog();
                editSignatureDialog.showNow(userEditActivity.getSupportFragmentManager(), "edit_signature");
                // showNow commits at once, so getDialog returns the dialog whose outside-touch
                // cancel is turned off. The signature listener is attached only after the dialog
                // is shown.
                editSignatureDialog.getDialog().setCanceledOnTouchOutside(false);
                editSignatureDialog.listener = new SignatureUpdateListener(userEditActivity);
                return;
        }
    }
}
