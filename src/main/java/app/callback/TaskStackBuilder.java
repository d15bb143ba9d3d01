/*
 * Collects an ordered list of activity intents and launches them together as one fresh task.
 * addParentStack inserts a component's declared parent chain, root first, ahead of intents added
 * later. startActivities flags only the first intent so that it starts a new, cleared task, and it
 * requires at least one intent. The deprecated iterator exposes the live list.
 */
package app.callback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {

    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context context;

    public interface SupportParentIntentProvider {
        Intent getSupportParentActivityIntent();
    }

    public TaskStackBuilder(Context context) {
        this.context = context;
    }

    /**
     * Every parent is inserted at the size recorded before the walk, so higher ancestors land
     * earlier. For a component whose parent is B, whose parent is A, an empty list becomes [A, B].
     * Unknown component names rethrow as IllegalArgumentException.
     */
    public final void addParentStack(ComponentName componentName) {
        Context ctx = this.context;
        ArrayList<Intent> list = this.intents;
        int size = list.size();
        try {
            // Walk up the declared parent activities, inserting each before the ones already added
            for (Intent intent = NavUtils.getParentActivityIntent(ctx, componentName); intent != null; intent = NavUtils.getParentActivityIntent(ctx, intent.getComponent())) {
                list.add(size, intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
    }

    public final void startActivities() {
        ArrayList<Intent> list = this.intents;
        if (!list.isEmpty()) {
            Intent[] intentArray = list.toArray(new Intent[0]);
            // Only a copy of the first intent receives the new-task, clear-task and task-on-home
            // flags, so the root replaces the existing task and the rest stack above it.
            intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            ContextCompat.startActivities(this.context, intentArray, null);
            return;
        }
        // Calling this with no intents added throws instead of starting nothing.
        throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
    }

    @Override
    @Deprecated
    public final Iterator<Intent> iterator() {
        return this.intents.iterator();
    }
}
