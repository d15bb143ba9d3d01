/*
 * Handles the result of a location lookup for NearbyFragment. Failure and success are handled the
 * same way: paging resets to page 1, reachedEnd is cleared, and a job built from the fragment and
 * code 1 is posted to the UI thread, so the next load starts again from the first page.
 */
package app.destiny;

import androidx.appcompat.widget.j1;

import app.user.info.UserUtils;

public final class LocationCheckCallback implements UserUtils.LocationListener {
    public final NearbyFragment fragment;

    public LocationCheckCallback(NearbyFragment nearbyFragment) {
        this.fragment = nearbyFragment;
    }

    @Override // app.user.info.UserUtils.LocationListener
    public final void onFailure() {
        this.fragment.page = 1;
        this.fragment.reachedEnd = false;
        this.fragment.requireActivity().runOnUiThread(new j1(this.fragment, 1));
    }

    @Override // app.user.info.UserUtils.LocationListener
    public final void onSuccess() {
        this.fragment.page = 1;
        this.fragment.reachedEnd = false;
        this.fragment.requireActivity().runOnUiThread(new j1(this.fragment, 1));
    }
}
