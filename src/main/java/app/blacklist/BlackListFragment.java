package app.blacklist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.account.CallbackDispatcher;
import app.base2.BindingFragment;
import app.call2.Downloader;
import app.event.EventMessage;
import app.stealth.UserSettingAdapter;
import app.ui.binding.SwipeListBinding;
import model.DetailItem;
import util.EventBusHelper;

/**
 * The users the current user has blacklisted (friend/blacklist-list). Lifting one asks first
 * (CallbackDispatcher, then ActionCallback) and the row goes on TAG_CANCEL_BLACK_LIST_SUCCESS.
 */
public class BlackListFragment extends BindingFragment<SwipeListBinding> {
    public final ArrayList<DetailItem> blackList = new ArrayList<>();
    public UserSettingAdapter adapter;

    @Override
    public SwipeListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return UserSettingAdapter.inflateList(inflater, container);
    }

    @Override
    public void loadData() {
        adapter = new UserSettingAdapter(requireContext(), blackList, new CallbackDispatcher(this, 0));
        binding.listView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this::loadList);
        EventBusHelper.register(this);
        loadList();
    }

    public final void loadList() {
        Downloader.fetchUrl("friend/blacklist-list", response -> {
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
            blackList.clear();
            blackList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        binding.emptyState.rootLayout.setVisibility(blackList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelled(EventMessage event) {
        if (!"TAG_CANCEL_BLACK_LIST_SUCCESS".equals(event.tag) || binding == null) {
            return;
        }
        blackList.remove(event.data);
        showList(null);
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }
}
