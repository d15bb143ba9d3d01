/*
 * Handles the notification permission result for the message list. A grant needs no action here,
 * while a denial clears isNotificationEnabled and hides the notification card.
 */
package app.message;

import android.view.View;

import permissions.PermissionResultListener;

public final class PermissionCallback implements PermissionResultListener {
    public final MessageListFragment fragment;

    public PermissionCallback(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean granted) {
    }

    @Override
    public void onDenied(boolean isDenied) {
        fragment.isNotificationEnabled = false;

        // The flag is cleared before this check, so it stays correct even when the fragment has
        // detached and its views cannot be touched.
        if (fragment.getContext() == null) return;
        fragment.notificationContainer.setVisibility(View.GONE);
    }
}
