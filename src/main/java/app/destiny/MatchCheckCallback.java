/*
 * Once permission is granted, requests chat/match-index for the stored page with isRich true, so a
 * usable reply leads to OpenMatchTask; a denial does nothing.
 */
package app.destiny;

import app.call2.Downloader;
import app.permission.dialog.PermissionHelper;

public final class MatchCheckCallback implements PermissionHelper.PermissionCallback {
    public final DestinyFragment fragment;
    public final int page;

    public MatchCheckCallback(DestinyFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onComplete(boolean granted) {
        if (granted) {
            Downloader.fetchUrl("chat/match-index", new SwitchResponseCallback(this.page, fragment, true));
        }
    }
}
