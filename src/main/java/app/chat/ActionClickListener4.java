/*
 * Routes a click on one of three chat-screen controls, picked by the type fixed at construction: 0
 * loads basic data for the adapter's activity, 1 opens the recharge screen with no extras, and any
 * other value hides the keyboard and the bottom panel of the chat activity reached through the
 * adapter's listener. Type and adapter are final, so one instance always takes the same branch.
 */
package app.chat;

import android.app.Activity;
import android.view.View;

import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.user.wallet.RechargeActivity;

import app.util.AppHelper;
import app.ui2.UiHelper;
import app.task5.DataCallback;
import app.ui.binding.DetailPageBinding;

public final class ActionClickListener4 implements View.OnClickListener {
    public final int type;
    public final ChatMessageAdapter adapter;

    public ActionClickListener4(ChatMessageAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ChatMessageAdapter adapter = this.adapter;
        // Only 0 and 1 have their own cases; every other value, such as 2 or -1, falls into the
        // default branch.
        switch (type) {
            case 0:
                UiHelper.loadBasicData(adapter.activity);
                return;
            case 1:
                AppHelper.startActivityWithExtras(adapter.context, RechargeActivity.class, null);
                return;
            default:
                // With no listener set on the adapter the click does nothing.
                if (adapter.listener != null) {
                    // listener must be a DataCallback whose target is the chat activity and
                    // argument an Activity; otherwise the casts throw.
                    DataCallback callbackPair = (DataCallback) adapter.listener;
                    IMChatActivity chatActivity = (IMChatActivity) callbackPair.target;
                    Activity callbackActivity = (Activity) callbackPair.argument;
                    IMChatActivity.hideKeyboard(callbackActivity, chatActivity.binding.inputField);
                    // The keyboard is hidden on every path here; the panel is hidden only when the
                    // activity reports it as shown, and both paths then return the same way.
                    if (chatActivity.panelShown) {
                        chatActivity.hidePanel();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
