/*
 * Handles clicks for InviteFragment views, choosing behaviour from the action code fixed at
 * construction: 0 finishes the host activity, and any other value opens an InvitationCardDialog
 * loaded with the fragment model's QR content.
 */
package app.invite;

import android.view.View;

import app.invite.dialog.InvitationCardDialog;

public final class InviteClickListener implements View.OnClickListener{
    public final int action;
    public final InviteFragment fragment;

    public InviteClickListener(InviteFragment inviteFragment, int action) {
        this.action = action;
        this.fragment = inviteFragment;
    }

    @Override
    public final void onClick(View pView) {
        int action = this.action;
        switch(action) {
            case 0:
                int defaultTab = InviteFragment.DEFAULT_TAB;
                this.fragment.requireActivity().finish();
                break;
            default:
                defaultTab = InviteFragment.DEFAULT_TAB;
                InviteFragment fragment = this.fragment;
                InvitationCardDialog dialog = new InvitationCardDialog();
                dialog.qrContent = fragment.model.qrContent;
                // requireActivity throws if the fragment is detached, and model must already be
                // set by initListeners; showNow commits the dialog at once under the tag
                // "invitation_action".
                dialog.showNow(fragment.requireActivity().getSupportFragmentManager(), "invitation_action");
                break;
        }
    }
}
