/*
 * Answers a SecondConfirmDialog for EditAudioFragment: onConfirm does nothing, while onCancel
 * discards any existing clip and then asks for the microphone.
 */
package app.profile2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog3.SecondConfirmDialog;
import app.permission.dialog.PermissionHelper;
import com.belneza.sunshine.R;

public final class RecordResetListener implements SecondConfirmDialog.ConfirmCallback
{
    public final EditAudioFragment fragment;

    public RecordResetListener(EditAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {}

    @Override
    public final void onCancel() {
        // duration is zeroed before stopPlayback so the player is released without a new one being
        // prepared. The clip controls are then hidden, and INVISIBLE keeps their layout space.
        if (fragment.duration != 0) {
            fragment.audioUrl = null;
            fragment.duration = 0;
            fragment.stopPlayback();
            fragment.startHint.setTextColor(fragment.getContext().getColor(R.color.title_button_blue));
            fragment.restartButton.setVisibility(View.INVISIBLE);
            fragment.restartText.setVisibility(View.INVISIBLE);
            fragment.saveDeleteButton.setVisibility(View.INVISIBLE);
            fragment.saveDeleteHint.setVisibility(View.INVISIBLE);
            fragment.timeText.setTextColor(fragment.getContext().getColor(R.color.title_button_blue));
            fragment.timeText.setVisibility(View.VISIBLE);
        }
        // This request runs whether or not a clip existed; its result goes to CallbackAdapter with
        // code 1.
        PermissionHelper.requestMicrophone((AppCompatActivity) fragment.getActivity(),
            new CallbackAdapter(fragment, 1));
    }
}
