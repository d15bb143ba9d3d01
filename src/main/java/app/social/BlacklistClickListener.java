/*
 * Click listener that, for any kind except 0, opens a confirm dialog to put the fragment's target
 * user on the blacklist or take them off it. The user's choice is passed to UserListCallback,
 * which sends the request.
 */
package app.social;

import android.view.View;

import app.dialog3.SecondConfirmDialog;

public final class BlacklistClickListener implements View.OnClickListener {
    public final int kind;
    public final TargetMoreSettingsFragment fragment;

    public BlacklistClickListener(TargetMoreSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 ignores the click entirely.
        switch (kind) {
            case 0:
                return;
            default: {
                // The direction comes from the fragment's current flag, e.g. blacklisted false
                // gives add true. The prompt and both button labels are then chosen to match that
                // direction.
                boolean add = !fragment.blacklisted;
                // The id is read at click time and captured by the callback, so a later change to
                // targetUser does not affect this dialog.
                String userId = fragment.targetUser.userId;
                SecondConfirmDialog.showConfirmDialog(fragment.getChildFragmentManager(), "black_second_confirm",
                        add ? "\u786e\u5b9a\u8981\u5c06Ta\u62c9\u5165\u9ed1\u540d\u5355\uff1f"
                        : "\u662f\u5426\u5c06Ta\u79fb\u51fa\u9ed1\u540d\u5355\uff1f", 1,
                        add ? "\u786e\u5b9a" : "\u662f", "", add ? "\u53d6\u6d88" : "\u5426",
                        new UserListCallback(userId, add));
                return;
            }
        }
    }
}
