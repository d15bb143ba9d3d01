/*
 * Runs after a confirm dialog. A type of 1 posts either a stealth or a remind request for userId,
 * depending on kind, choosing the add or cancel endpoint by add. Any other type does nothing.
 */
package app.social;

import app.callback2.ResultCallback;
import app.call2.Downloader;

public final class StealthRemindCallback  implements ResultCallback {
    public final int kind;
    public final String userId;
    public final boolean add;

    /**
     * The constructor takes userId first, unlike the field order.
     */
    public StealthRemindCallback(String userId, int kind, boolean add) {
        this.kind = kind;
        this.userId = userId;
        this.add = add;

    }

    @Override
    public void onResult3(int type, Object extra) {
        switch (kind) {
            case 0:
                // Kind 0 handles stealth: the id is sent as stealth_user_id, and the reply goes to
                // StealthResultCallback.
                if (type == 1) {
                    Downloader.postAsync(add ? "vip/add-stealth-user" : "vip/cancel-stealth-user",
                            androidx.activity.result.c_2.n("stealth_user_id", userId), new StealthResultCallback(add));
                }
                return;
            default:
                // Every non-zero kind handles remind: the id is sent as remind_user_id, and the
                // reply goes to app.evaluate.ResultCallback with add and 1.
                if (type == 1) {
                    Downloader.postAsync(add ? "vip/add-remind-user" : "vip/cancel-remind-user",
                            androidx.activity.result.c_2.n("remind_user_id", userId), new app.evaluate.ResultCallback(add, 1));
                }
                return;
        }
    }
}
