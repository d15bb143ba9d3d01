/*
 * Routes a click on a list row to one of three actions, chosen by the type fixed at construction.
 * Type 0 toggles a like on this package's MomentAdapter, type 1 handles a TaskAdapter task row,
 * and any other type toggles a like on the MomentAdapter in app.square.moment. All four fields are
 * set once, so each instance is bound to one adapter, item and position. The casts in onClick only
 * succeed when the constructor got the matching adapter and data types. For task rows, the item's
 * state decides whether the click starts the task, posts a reward claim or opens a permission
 * settings screen.
 */
package app.moment.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import app.call2.Downloader;
import inputmethod.CallbackDispatcher;
import app.message.ActionCallback;
import app.reward.TaskItem;
import app.task2.IncompleteTaskCallback;
import app.task2.LocationPermissionCallback;
import app.task2.TaskAdapter;
import app.util.AppHelper;

import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.square.model.MomentData;

import permissions.PermissionRequest;

import java.util.Map;
import java.util.TreeMap;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch: 0 or 1, and any other value falls to the app.square.moment like
     * toggle.
     */
    public final int type;
    public final RecyclerView.Adapter target;
    /**
     * The row's item, cast to MomentData or TaskItem depending on type.
     */
    public final Object data;
    /**
     * The adapter position, passed on so handlers can update or look up the same row.
     */
    public final int position;

    public ActionClickListener(RecyclerView.Adapter target, Object data, int position, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                ((MomentAdapter) this.target).toggleLike((MomentData) this.data, this.position);
                break;
            case 1:
                TaskAdapter adapter = (TaskAdapter) this.target;
                TaskItem taskReward = (TaskItem) this.data;
                int pos = this.position;
                String value = taskReward.state;
                Context ctx;
                // status "1": go do the task, "2": claim the reward, otherwise open the permission settings
                switch (value) {
                    case "1":
                        // The scheme is read from adapter.items at pos rather than from
                        // taskReward, so pos must still point at this task in the adapter's list
                        // when the click arrives.
                        String page = adapter.items.get(pos).scheme;
                        int action;
                        // Maps the scheme name onto an action code, and an unknown name gives -1,
                        // which reaches the default message; a null scheme throws
                        // NullPointerException at this string switch.
                        switch (page) {
                            case "Home":
                                action = 0;
                                break;
                            case "BasicInfo":
                                action = 1;
                                break;
                            case "Notification":
                                action = 2;
                                break;
                            case "Location":
                                action = 3;
                                break;
                            case "AddDynamics":
                                action = 4;
                                break;
                            default:
                                action = -1;
                                break;
                        }
                        ctx = adapter.context;
                        switch (action) {
                            case 0:
                                // Home: passes the message to m_2.E and then finishes
                                // adapter.activity.
                                m_2.E(ctx, "请自行探索哦");
                                adapter.activity.finish();
                                break;
                            case 1:
                                // BasicInfo: fetches user/basic-data, and a CallbackDispatcher of
                                // kind 19 bound to the adapter receives the response.
                                Downloader.fetchUrl("user/basic-data", new CallbackDispatcher(adapter, 19));
                                break;
                            case 2:
                                // Notification: if already granted, the task completes at once
                                // with the key "message"; otherwise a PermissionRequest starts and
                                // IncompleteTaskCallback gets the outcome for row pos.
                                if (!PermissionRequest.isGranted(ctx, "android.permission.POST_NOTIFICATIONS")) {
                                    PermissionRequest req = new PermissionRequest(ctx);
                                    req.addPermissions("android.permission.NOTIFICATION_SERVICE");
                                    req.start(new IncompleteTaskCallback(adapter, pos));
                                    break;
                                } else {
                                    adapter.completeTask(pos, "message");
                                }
                                break;
                            case 3:
                                // Location: coarse and fine location are checked together. If both
                                // are granted, the task completes with the key "location";
                                // otherwise both are requested and LocationPermissionCallback
                                // handles the result for pos.
                                if (!PermissionRequest.isGranted(ctx, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                                    PermissionRequest req2 = new PermissionRequest(ctx);
                                    req2.addPermissions("android.permission.ACCESS_COARSE_LOCATION",
                                            "android.permission.ACCESS_FINE_LOCATION");
                                    req2.start(new LocationPermissionCallback(adapter, pos));
                                    break;
                                } else {
                                    adapter.completeTask(pos, "location");
                                }
                                break;
                            case 4:
                                // AddDynamics opens MomentPostActivity with no extras.
                                AppHelper.startActivityWithExtras(ctx, MomentPostActivity.class, null);
                                break;
                            default:
                                m_2.E(ctx, "请自行探索哦，如有疑问请联系客服");
                                break;
                        }
                        break;
                    case "2":
                        // Claims the reward by posting task_id; ActionCallback of kind 2 gets the
                        // adapter, item and pos so it can act on that row when the reply comes.
                        String url = "user-task/task-reward";
                        Map<String, String> params = new TreeMap<>();
                        params.put("task_id", taskReward.id);
                        Downloader.postAsync(url, params, new ActionCallback(adapter, taskReward, pos, 2));
                        break;
                    default:
                        // Only the Notification and Location schemes open a settings screen here;
                        // for any other scheme the click does nothing.
                        if (taskReward.scheme.equals("Notification")) {
                            PermissionRequest.startPermissionActivity(adapter.context, "android.permission.NOTIFICATION_SERVICE");
                        }
                        if (taskReward.scheme.equals("Location")) {
                            PermissionRequest.startPermissionActivity(adapter.context, "android.permission.ACCESS_FINE_LOCATION");
                        }
                        break;
                }
                break;
            default:
                ((app.square.moment.MomentAdapter) this.target).toggleLike((MomentData) this.data, this.position);
                break;
        }
    }
}
