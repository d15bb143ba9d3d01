/*
 * Runs after the match-index reply and does nothing once the fragment is detached. A mode of 1
 * opens MatchMainActivity at the given page. Any other mode shows the coin-empty dialog with an
 * EditCallback, which repeats the match request for the same page when the dialog reports a true
 * selection.
 */
package app.destiny;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.user.info.CallHelper;
import com.belneza.sunshine.destiny.match.MatchMainActivity;

public final class OpenMatchTask implements Runnable {
    public final DestinyFragment fragment;
    public final int mode;
    public final int page;

    public OpenMatchTask(DestinyFragment fragment, int mode, int page) {
        this.fragment = fragment;
        this.mode = mode;
        this.page = page;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            if (this.mode == 1) {
                Intent intent = new Intent(fragment.getContext(), MatchMainActivity.class);
                intent.putExtra("page", this.page);
                fragment.startActivity(intent);
            } else {
                AppCompatActivity activity = (AppCompatActivity) fragment.requireActivity();
                int i = 9;
                EditCallback callback = new EditCallback(this.page, 0, fragment);
                CallHelper.showCoinEmptyDialog(activity, i, null, callback);
            }
        }
    }
}
