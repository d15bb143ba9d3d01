/*
 * Confirm-dialog callback that deletes a RecordInfo entry. On confirm it posts the item's title as
 * id to the user/topics-del endpoint; on cancel it does nothing.
 */
package app.chat;

import app.data.RecordInfo;
import app.dialog3.SecondConfirmDialog;
import app.call2.Downloader;

import java.util.TreeMap;

public final class TopicDeleteCallback implements SecondConfirmDialog.ConfirmCallback {
    public final GreetEditAdapter adapter;
    public final int position;

    public TopicDeleteCallback(GreetEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        GreetEditAdapter owner = adapter;
        int p = position;
        // The item is looked up at confirm time with the position captured at construction, so the
        // list must not have shifted in between.
        RecordInfo item = owner.items.get(p);
        TreeMap params = new TreeMap<>();
        params.put("id", item.title);
        // RequestCallback receives the position, type 0 and the adapter to handle the reply.
        Downloader.postAsync("user/topics-del", params, new RequestCallback(p, 0, owner));
    }

    @Override
    public void onCancel() {}
}
