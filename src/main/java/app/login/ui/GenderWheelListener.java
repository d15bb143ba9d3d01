/*
 * Reacts to wheel selections by copying the chosen entry of the activity's ageOptions into
 * inviteCodeValue and showing it in ageInput. The other wheel callbacks do nothing.
 */
package app.login.ui;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.belneza.sunshine.entrance.LoginGenderActivity;

public final class GenderWheelListener implements OnWheelChangedListener {

    public final LoginGenderActivity activity;

    public final void onScrollEnd() {
    }

    @Override
    public final void onWheelScrolled(WheelView wheelView, int i) {
    }

    public final void onScrollStart() {
    }

    @Override
    public final void onWheelSelected(WheelView wheelView, int i) {
        // Index 0 is skipped, so selecting the first entry leaves the earlier value and text
        // untouched. Selecting index 3 stores ageOptions.get(3) in both places.
        if (i != 0) {
            String str = activity.ageOptions.get(i);
            activity.inviteCodeValue = str;
            activity.ageInput.setText(str);
        }
    }

    public GenderWheelListener(LoginGenderActivity loginGenderActivity) {
        this.activity = loginGenderActivity;
    }
}
