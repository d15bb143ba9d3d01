package app.onlinenotify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.base2.BindingFragment;
import app.call2.Downloader;
import app.event.EventMessage;
import app.profile2.ResponseHandler;
import app.stealth.UserSettingAdapter;
import app.ui.binding.SwipeListBinding;
import model.DetailItem;
import util.EventBusHelper;

/**
 * The users whose coming online the current user is told of (vip/remind-user-list). Cancelling
 * one asks first (ResponseHandler, then ActionHandler); the row goes on
 * TAG_CANCEL_ONLINE_NOTIFY_SUCCESS.
 */
public class OnlineNotifyFragment extends BindingFragment<SwipeListBinding> {
    public static final int DEFAULT_INDEX = 0;
    public final ArrayList<DetailItem> items = new ArrayList<>();
    public UserSettingAdapter adapter;

    @Override
    public SwipeListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return UserSettingAdapter.inflateList(inflater, container);
    }

    @Override
    public void loadData() {
        adapter = new UserSettingAdapter(requireContext(), items, new ResponseHandler(this, 0));
        binding.listView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this::loadList);
        EventBusHelper.register(this);
        loadList();
    }

    public final void loadList() {
        Downloader.fetchUrl("vip/remind-user-list", response -> {
            if (getActivity() == null) {
                return;
            }
            List<DetailItem> list;
            try {
                list = UserSettingAdapter.parse(response);
            } catch (Exception e) {
                list = null;
            }
            List<DetailItem> loaded = list;
            requireActivity().runOnUiThread(() -> showList(loaded));
        });
    }

    /**
     * A null list (a failed request) keeps the rows shown.
     */
    public final void showList(List<DetailItem> list) {
        if (binding == null) {
            return;
        }
        binding.refreshLayout.setRefreshing(false);
        if (list != null) {
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }
        binding.emptyState.rootLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelled(EventMessage event) {
        if (!"TAG_CANCEL_ONLINE_NOTIFY_SUCCESS".equals(event.tag) || binding == null) {
            return;
        }
        items.remove(event.data);
        showList(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }
}
