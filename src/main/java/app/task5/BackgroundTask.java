/*
 * Runnable with two jobs chosen by the constructor. Kind 0 makes one upload attempt for a
 * transport request: it runs an event-store step under the guard, then syncs if a connected
 * network exists or reschedules the next attempt if not, and always runs the completion runnable
 * afterwards. Kind 1 stores a new video and cover URL into a 1-based media slot of the edit
 * fragment, shows a play icon on that slot's view, and marks the fragment changed.
 */
package app.task5;

import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.base2.CallbackDispatcher;
import app.adapters.EventDao;
import app.profile2.VideoEditFragment;
import app.res.DrawableUtils;

import com.belneza.sunshine.R;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.belneza.sunshine.user.model.UserMedia;

import java.util.Objects;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final int index;
    public final Object data;
    public final Object extra;

    /**
     * Kind 0: index is the attempt number, and runnable is run when the attempt ends, whatever the
     * outcome.
     */
    public BackgroundTask(SyncService syncService, TransportContext requestContext, int index, Runnable runnable) {
        this.kind = 0;
        this.owner = syncService;
        this.data = requestContext;
        this.index = index;
        this.extra = runnable;
    }

    /**
     * Kind 1: index is the 1-based media slot; slots 1 to 4 each have their own view.
     */
    public BackgroundTask(int index, VideoEditFragment videoEditFragment, String url, String coverUrl) {
        this.kind = 1;
        this.owner = videoEditFragment;
        this.index = index;
        this.data = url;
        this.extra = coverUrl;
    }

    @Override
    public final void run() {
        int i = this.kind;

        Object extra = this.extra;
        int index = this.index;
        Object data = this.data;
        Object owner = this.owner;
        switch (i) {
            case 0:
                SyncService syncService = (SyncService) owner;
                TransportContext request = (TransportContext) data;
                Runnable runnable = (Runnable) extra;
                SynchronizationGuard taskQueue = syncService.taskQueue;
                try {
                    EventDao eventDao = syncService.eventStore;
                    Objects.requireNonNull(eventDao);
                    // The event-store step runs inside the guard before the network check; a
                    // SynchronizationException here or later skips straight to rescheduling.
                    taskQueue.runCriticalSection(new CallbackDispatcher(eventDao, 1));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) syncService.context.getSystemService("connectivity")).getActiveNetworkInfo();
                    // getActiveNetworkInfo yields null when no network is active; null and
                    // disconnected both take the reschedule path.
                    if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                        // Rescheduling also runs inside the guard, as an ActionHandler that
                        // schedules attempt index + 1.
                        taskQueue.runCriticalSection(new ActionHandler(index, syncService, request));
                        return;
                    } else {
                        syncService.sync(request, index);
                        return;
                    }
                } catch (SynchronizationException e) {
                    // When the guard throws, the next attempt is scheduled directly, outside the
                    // guard, with the same index + 1.
                    syncService.scheduler.schedule(request, index + 1);
                    return;
                } finally {
                    // finally runs even after the returns above, so the caller's runnable fires
                    // once per attempt on every path.
                    runnable.run();
                }
            default:
                VideoEditFragment videoEditFragment = (VideoEditFragment) owner;
                String url = (String) data;
                String coverUrl = (String) extra;
                try {
                    Drawable drawable = DrawableUtils.getDrawable(videoEditFragment.requireContext(), R.drawable.play_white);
                    // Example: index 2 edits mediaList element 1 and loads the icon into action2;
                    // index 5 edits element 4 with no view update, and index 0 throws.
                    UserMedia userMedia = (UserMedia) videoEditFragment.mediaList.get(index - 1);
                    userMedia.url = url;
                    userMedia.coverUrl = coverUrl;
                    if (index == 1) {
                        com.bumptech.glide.Glide.with(videoEditFragment.requireContext()).load(drawable).into(videoEditFragment.action1);
                    } else if (index == 2) {
                        com.bumptech.glide.Glide.with(videoEditFragment.requireContext()).load(drawable).into(videoEditFragment.action2);
                    } else if (index == 3) {
                        com.bumptech.glide.Glide.with(videoEditFragment.requireContext()).load(drawable).into(videoEditFragment.action3);
                    } else if (index == 4) {
                        com.bumptech.glide.Glide.with(videoEditFragment.requireContext()).load(drawable).into(videoEditFragment.action4);
                    }
                } catch (Exception ignored) {
                }
                // These flags are set even when the update above threw and was swallowed, for
                // example from requireContext on a detached fragment or an index beyond mediaList.
                videoEditFragment.changed = true;
                videoEditFragment.uploadingCover = false;
                return;
        }
    }
}
