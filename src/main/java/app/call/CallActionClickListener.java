/*
 * Handles two click actions chosen by an action code. Code 0 rejects an incoming call: it tells
 * the shared call engine, reports stream operation 21 for the peer's email and closes the host
 * activity. Any other code opens the gift list for the call's peer, and the result comes back to a
 * FragmentDialogCallback.
 */
package app.call;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.call2.CallController;
import app.chat3.ChatStreamOps;
import chat.GiftSender;

public final class CallActionClickListener implements View.OnClickListener {

    /**
     * CallAudioFragment passes 0 for the refuse button and 1 for the gift button.
     */
    public final int action;
    public final CallAudioFragment fragment;

    public CallActionClickListener(CallAudioFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CallAudioFragment callFragment = this.fragment;
        if (action == 0) {
            // Reject incoming call
            callFragment.callEngine.reject(null);
            ChatStreamOps.sendStreamOperate(21, callFragment.callInfo.email);
            // Finishing the activity ends the call screen right after the reject, without waiting
            // for an engine callback, since reject is given none.
            callFragment.requireActivity().finish();
            return;
        }
        // The name is picked the same way as the fragment's header: industry when the call detail
        // belongs to the current user, title otherwise.
        String str = callFragment.callInfo.isCurrentUser()
                ? callFragment.callInfo.industry : callFragment.callInfo.title;
        AppCompatActivity activity = (AppCompatActivity) callFragment.getActivity();
        Context context = callFragment.getContext();
        String ratingId = CallController.getInstance().peerUserId;
        CallAudioFragment.FragmentDialogCallback callback = new CallAudioFragment.FragmentDialogCallback(callFragment);
        GiftSender.fetchImGiftList(context, activity, callback, ratingId, str);
    }
}
