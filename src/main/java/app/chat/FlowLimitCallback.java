/*
 * A confirm-dialog callback. On confirm, it posts remove=1 to main/remove-flow-limit
 * asynchronously, and ChatCallback with code 4 handles the result. Cancel does nothing.
 */
package app.chat;

import app.call2.Downloader;
import app.chat2.ChatCallback;
import app.dialog3.SecondConfirmDialog;

import java.util.TreeMap;

public final class FlowLimitCallback implements SecondConfirmDialog.ConfirmCallback {

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        final TreeMap<String, Object> params = new TreeMap<>();
        params.put("remove", 1);
        Downloader.postAsync("main/remove-flow-limit", params, new ChatCallback(4));
    }
}
