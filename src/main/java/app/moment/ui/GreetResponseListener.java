/*
 * Carries an adapter, a row item and a position into results that arrive later, so the handler can
 * update the row that started the request. The type chosen at construction only matters for reward
 * results, while greet codes always assume a MomentAdapter and MomentData. Reward results are not
 * applied here directly but handed to a ViewUpdater on the activity's UI thread.
 */
package app.moment.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CallbackDispatcher;
import app.call2.Downloader;
import app.online.ViewUpdater;
import app.reward.RewardInfo;
import app.task2.DalletraAdapter;
import app.ui.GreetHelper;
import app.ui2.UiHelper;
import app.user.adapter.UserTinyCheckAdapter;

import chat.EasyHelloGuide;

import com.belneza.sunshine.square.model.MomentData;

import java.util.List;

/**
 * Two roles. onCode handles greet results for a MomentAdapter row, and onResult4 handles a reward
 * claim for DalletraAdapter or, with type 1, UserTinyCheckAdapter.
 */
public final class GreetResponseListener implements GreetHelper.CodeCallback, Downloader.ResultCallback {

    /**
     * Read only by onResult4; onCode casts owner to MomentAdapter without checking it.
     */
    public final int type;
    public final RecyclerView.Adapter owner;
    public final Object data;
    public final int position;

    public GreetResponseListener(RecyclerView.Adapter owner, Object data, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onCode(int code) {
        MomentAdapter adapter = (MomentAdapter) this.owner;
        MomentData item = (MomentData) this.data;
        // Every branch below resets adapter.accosting to false, whatever code arrives. Code -4
        // only passes a message to m_2.F and leaves the item as it is.
        if (code == -4) {
            adapter.accosting = false;
            m_2.F("余额不足！");
        } else {
            AppCompatActivity act = adapter.activity;
            int pos = this.position;
            // Code 1 marks the item anonymous and deleted, redraws its row and shows the greeting
            // success UI.
            if (code == 1) {
                adapter.accosting = false;
                item.anonymous = true;
                item.deleted = true;
                adapter.notifyItemChanged(pos);
                UiHelper.showGreetingSuccess(act);
            } else if (code == 10) {
                adapter.accosting = false;
                item.anonymous = true;
                item.deleted = true;
                // Code 10 marks the item the same way. It then shows the guide for this user, in
                // which case the row is not redrawn, or it redraws the row and opens the greeting
                // phrase dialog, whose cancel button reports code 1 to the kind 19 dispatcher.
                if (EasyHelloGuide.shouldShowGuide(act)) {
                    EasyHelloGuide.showGuide(act, "moment", item.userId);
                } else {
                    adapter.notifyItemChanged(pos);
                    GreetHelper.showNotCompleteDialog(act, new CallbackDispatcher(adapter, 19));
                }
            } else if (code != 80) {
                adapter.accosting = false;
                UiHelper.showGreetingSuccess(act);
            } else {
                adapter.accosting = false;
            }
        }
    }

    @Override
    public void onResult4(String res) {
        // Type 1 selects the UserTinyCheckAdapter branch, and every other type casts owner to
        // DalletraAdapter.
        if (this.type != 1) {
            DalletraAdapter adapter = (DalletraAdapter) this.owner;
            RewardInfo reward = (RewardInfo) this.data;
            int pos = this.position;
            List<String> days = DalletraAdapter.DAY_LABELS;
            // Only the exact body "true" triggers the update. ViewUpdater mode 4 serves
            // DalletraAdapter and mode 3 serves UserTinyCheckAdapter.
            if ("true".equals(res)) {
                ViewUpdater updater = new ViewUpdater(adapter, reward, pos, 4);
                // ViewUpdater is posted with runOnUiThread so the adapter is changed on the
                // activity's main thread.
                adapter.activity.runOnUiThread(updater);
            }
        } else {
            UserTinyCheckAdapter adapter2 = (UserTinyCheckAdapter) this.owner;
            RewardInfo reward2 = (RewardInfo) this.data;
            int pos2 = this.position;
            List<String> days2 = UserTinyCheckAdapter.DAY_LABELS;
            if ("true".equals(res)) {
                ViewUpdater updater2 = new ViewUpdater(adapter2, reward2, pos2, 3);
                adapter2.activity.runOnUiThread(updater2);
            }
        }
    }
}
