/*
 * Deletes one greeting from a GreetListAdapter after the user confirms a SecondConfirmDialog:
 * onConfirm looks up the item at the stored position and posts its id to user/greet-del, handing
 * this listener and the position on to MatchCallback.
 */
package app.greet;

import app.destiny.MatchCallback;
import app.dialog3.SecondConfirmDialog;
import app.call2.Downloader;

import java.util.TreeMap;

/**
 * Listener to handle deletion of a greet item.
 */
public final class GreetDeleteListener implements SecondConfirmDialog.ConfirmCallback {
    public final GreetListAdapter adapter;
    public final int position;

    public GreetDeleteListener(GreetListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        GreetListAdapter a = adapter;
        int pos = position;
        // Out-of-range guard: with three items, position 3 returns without sending any request.
        if (pos > a.items.size() - 1) return;
        String id = a.items.get(pos).id;
        TreeMap<String, String> paramsDel = new TreeMap<>();
        paramsDel.put("id", id);
        String url = "user/greet-del";
        Downloader.postAsync(url, paramsDel, new MatchCallback(this, pos));
    }

    @Override
    public void onCancel() {
    }
}
