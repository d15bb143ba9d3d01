/*
 * Bundles several unrelated callbacks in one class, with the four final fields holding whatever
 * each constructor receives. onResult4 picks an adapter branch by mode and refreshes a row on the
 * UI thread when the server answers "true". onConfirm posts a set-notes or cancel-notes request
 * and hands the reply to NetworkResponseHandler. onResult3 asks the server to lift a blacklist
 * entry. Each method casts target and arg to the types its caller must have stored, so a
 * mismatched construction fails with ClassCastException.
 */
package app.message;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belneza.sunshine.message.model.MessageListItem;

import java.util.TreeMap;

import app.call2.Downloader;
import app.destiny.UiUpdateTask;
import app.exchange.ProfitCallbacks;
import app.profile.model.FilterCondition;
import app.reward.TaskItem;
import app.task2.TaskAdapter;
import app.ui.binding.SwipeListBinding;
import app.user.adapter.UserRelationAdapter;
import app.blacklist.BlackListFragment;
import util.EventBusHelper;
import app.callback2.ResultCallback;
import model.DetailItem;
import app.textinput.InputDialog;

public final class ActionCallback implements InputDialog.InputCallback, Downloader.ResultCallback, ResultCallback {
    /**
     * Selects the branch in onResult4. 1 takes the relation-adapter path, and every other value,
     * including the 3 set by the blacklist constructor, takes the task-adapter path.
     */
    public final int mode;
    public final Object target;
    public final Object arg;
    public final int value;

    public ActionCallback(Object target, Object arg, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
        this.value = value;
    }

    // 实现 InputDialog.InputCallback
    @Override public void onCancel() {}

    // 实现 Downloader.ResultCallback
    @Override
    public void onResult4(String result) {
        switch (mode) {
            case 1: {
                UserRelationAdapter adapter = (UserRelationAdapter) target;
                FilterCondition item = (FilterCondition) arg;
                // Only the exact string "true" counts as success; any other reply, null included,
                // leaves the row as it is.
                if ("true".equals(result)) {
                    adapter.activity.runOnUiThread(new UiUpdateTask(adapter, item, value, 3));
                }
                break;
            }
            default: {
                TaskAdapter adapter = (TaskAdapter) target;
                TaskItem item = (TaskItem) arg;
                if ("true".equals(result)) {
                    adapter.activity.runOnUiThread(new UiUpdateTask(adapter, item, value, 4));
                }
                break;
            }
        }
    }

    // 实现 InputDialog.InputCallback：设置或取消备注
    @Override
    public void onConfirm(String notes) {
        MessageListItem item = (MessageListItem) arg;
        TreeMap params = new TreeMap<>();
        params.put("friend_user_id", item.userId);
        // An empty or null note switches the request to friend/cancel-notes and leaves out the
        // notes key, so only friend_user_id is sent; the TreeMap keeps the parameters in key
        // order.
        boolean isSetNotes = !TextUtils.isEmpty(notes);
        if (isSetNotes) {
            params.put("notes", notes);
        }
        Downloader.postAsync(isSetNotes ? "friend/set-notes" : "friend/cancel-notes", params,
                new NetworkResponseHandler(isSetNotes, item, notes));
    }

    // 实现 ResultCallback（确认框）：移出黑名单
    @Override
    public void onResult3(int action, Object data) {
        BlackListFragment fragment = (BlackListFragment) target;
        if (action == 1) {
            DetailItem item = (DetailItem) arg;
            // The empty-state view is chosen from the list's current contents, before the cancel
            // request is sent.
            if (EventBusHelper.isEmpty(fragment.blackList)) {
                fragment.binding.emptyState.rootLayout.setVisibility(View.VISIBLE);
            }
            // title carries the blocked user's id here; without it no request is made.
            if (item != null && !TextUtils.isEmpty(item.title)) {
                TreeMap params = new TreeMap<>();
                params.put("black_user_id", item.title);
                Downloader.postAsync("friend/cancel-blacklist", params, new ProfitCallbacks(item, 9));
            }
        }
    }

    // 用于 BlackListFragment
    public ActionCallback(BlackListFragment target, int value, Object arg) {
        this.mode = 3;
        this.target = target;
        this.value = value;
        this.arg = arg;
    }
}
