/*
 * BaseListFragment page of repayment records for one state, which newInstance stores as the
 * "repay_state" argument. It supplies a RepayListAdapter and a CallbackDispatcher of type 0 as its
 * data source. It registers with EventBus in registerEvents and unregisters in onDestroyView, and
 * a RepayEvent reloads it from page 1 while it is resumed.
 */
package app.account;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import app.base2.BaseListFragment;
import util.EventBusHelper;
import app.event.RepayEvent;
import app.ui.adapter.RepayListAdapter;
import app.entity.RepayItem;

public class RepayStateFragment extends BaseListFragment {
    public static final int INITIAL_VALUE = 0;

    /**
     * Null when the fragment is built without arguments, since readArguments sets it only when
     * arguments exist.
     */
    public String repayState;

    /**
     * 创建新的实例
     */
    public static RepayStateFragment newInstance(String state) {
        RepayStateFragment fragment = new RepayStateFragment();
        Bundle args = new Bundle();
        args.putString("repay_state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void registerEvents() {
        EventBusHelper.register(this);
    }

    @Override
    public void readArguments() {
        super.readArguments();
        // super.readArguments reads the base arguments first.
        if (getArguments() != null) {
            repayState = getArguments().getString("repay_state");
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(List list) {
        // The list must be an ArrayList; any other List fails this cast.
        return new RepayListAdapter(this, (ArrayList<RepayItem>) list);
    }

    @Override
    public CallbackDispatcher createDataSource() {
        return new CallbackDispatcher(this, 0);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView means no event is delivered to this fragment
        // once its view is gone.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    /**
     * 用于响应 EventBus 中的事件，刷新 UI。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(RepayEvent event) {
        // Runs on the main thread. When resumed with an adapter, paging restarts at page 1 and
        // loads; when resumed without an adapter, nothing happens; otherwise only the inherited
        // needsRefresh flag is set.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            if (adapter != null) {
                pagingController.page = 1;
                pagingController.loadNextPage();
            }
        } else {
            needsRefresh = true;
        }
    }
}
