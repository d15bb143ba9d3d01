/*
 * Serves two callbacks with one target. As a permission callback the target is a DestinyFragment,
 * which opens MatchMainActivity on the given page once permission is granted. As a downloader
 * result the target is a GreetDeleteListener, whose activity runs a BalanceTask on the UI thread
 * when the reply is "true".
 */
package app.destiny;

import android.content.Intent;

import app.call2.Downloader;
import app.greet.GreetDeleteListener;
import app.permission.dialog.PermissionHelper;
import task.BalanceTask;
import com.belneza.sunshine.destiny.match.MatchMainActivity;

public final class MatchCallback implements PermissionHelper.PermissionCallback, Downloader.ResultCallback {

    public final Object target;
    public final int index;

    public MatchCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onComplete(boolean result) {
        DestinyFragment fragment = (DestinyFragment) target;

        if (result) {
            Intent intent = new Intent(fragment.getContext(), MatchMainActivity.class);
            intent.putExtra("page", index);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onResult4(String str) {
        GreetDeleteListener listener = (GreetDeleteListener) target;
        if ("true".equals(str)) {
            // Any reply other than exact "true", including null, does nothing.
            listener.adapter.activity.runOnUiThread(new BalanceTask(index, 3, listener));
        }
    }
}
