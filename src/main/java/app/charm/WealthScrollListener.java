/*
 * Passes the wealth page's vertical scroll offset to the parent WealthCharmFragment, which toggles
 * its header and keeps the offset in wealthScrollY for tab switches.
 */
package app.charm;

import android.view.View;

import app.adapters.MultiCallback2;

public final class WealthScrollListener implements View.OnScrollChangeListener {
    public final WealthFragment owner;

    public WealthScrollListener(WealthFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollChange(View v, int x, int y, int oldX, int oldY) {
        MultiCallback2 callback = owner.listener;
        if (callback != null) {
            // The callback's target is cast without a check, so it must be the WealthCharmFragment
            // or this throws.
            WealthCharmFragment fragment = (WealthCharmFragment) callback.target;
            fragment.toggleTitles(y);
            fragment.wealthScrollY = y;
        }
    }
}
