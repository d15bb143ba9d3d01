package app.message;

import android.view.View;

import permissions.PermissionRequest;

/**
 * Kind 0 jumps to the first tab. Any other kind asks for notification permission, and
 * PermissionResultCallback hides the prompt on grant.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final MessageHomeFragment fragment;

    public FragmentClickListener(MessageHomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MessageHomeFragment messageHomeFragment = this.fragment;
                // true is passed for a tap here, while page swipes pass false.
                messageHomeFragment.selectTab(0, true);
                break;
            default:
                MessageHomeFragment messageHomeFragment2 = this.fragment;
                PermissionRequest permissionRequest = new PermissionRequest(messageHomeFragment2.requireContext());
                permissionRequest.addPermissions("android.permission.POST_NOTIFICATIONS");
                permissionRequest.start(new PermissionResultCallback(messageHomeFragment2));
                break;
        }
    }
}
