/*
 * Handles two "more" actions by kind. Kind 0 opens StaticContentActivity with the page extra set
 * to "target_more". Any other kind asks the activity to show its panel.
 */
package app.message;

import android.os.Bundle;
import android.view.View;

import app.util.AppHelper;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.message.IMChatActivity;

public final class ChatMoreClickListener implements View.OnClickListener {
    public final IMChatActivity activity;
    public final int kind;

    public ChatMoreClickListener(
            IMChatActivity activity,
            int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (kind) {
            case 0:
                Bundle bundle = new Bundle();
                // The page key is carried in the bundle that the helper attaches to the launch.
                bundle.putString("page", "target_more");
                AppHelper.startActivityWithExtras(activity, StaticContentActivity.class, bundle);
                break;
            default:
                activity.showPanel(true);
                break;
        }


    }
}
