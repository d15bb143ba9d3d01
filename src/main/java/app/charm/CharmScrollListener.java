/*
 * Passes the charm page's vertical scroll offset to the parent WealthCharmFragment, which hides or
 * shows its header and keeps the offset in charmScrollY for tab switches.
 */
package app.charm;

import android.view.View;

import app.adapters.CallbackDispatcher;

public final class CharmScrollListener implements View.OnScrollChangeListener {
    public final CharmFragment owner;

    public CharmScrollListener(CharmFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollChange(View v, int x, int y, int oldX, int oldY) {
        CallbackDispatcher dispatcher = owner.dispatcher;
        if (dispatcher != null) {
            // The dispatcher's target is cast without a check, so it must be a WealthCharmFragment
            // or this throws ClassCastException.
            WealthCharmFragment fragment = (WealthCharmFragment) dispatcher.target;
            fragment.toggleTitles(y);
            fragment.charmScrollY = y;
        }
    }
}
