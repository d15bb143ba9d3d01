package app.message;

import android.view.View;

import permissions.PermissionResultListener;

/**
 * The notification container is hidden only when permission is granted. A denial leaves it
 * visible.
 */
public final class PermissionResultCallback implements PermissionResultListener {
    public final MessageHomeFragment fragment;

    public PermissionResultCallback(MessageHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDenied(boolean denied) {
    }

    @Override
    public final void onResult(boolean granted) {
        if (granted) {
            this.fragment.containerNotification.setVisibility(View.GONE);
        }
    }
}
