/*
 * Click listener for MessageHomeFragment whose mode picks the action: 0 opens the system
 * notification settings for the host activity, and any other value hides the notification
 * container.
 */
package app.message;

import android.view.View;

import app.ui2.UiHelper;

public final class ClickActionListener implements View.OnClickListener {

    public final int mode;

    public final MessageHomeFragment fragment;

    public ClickActionListener(MessageHomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                UiHelper.openNotificationSettings(fragment.getActivity());
                break;
            default:
                fragment.containerNotification.setVisibility(View.GONE);
                break;
        }
    }
}
