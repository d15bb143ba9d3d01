/*
 * The base for a screen that lists users from one server path, with pull-to-refresh and removal on
 * a cancel event. loadData builds the adapter over rows, registers on the event bus and starts the
 * first fetch. loadList parses the reply off the main thread and hands it to showList on the UI
 * thread. A posted EventMessage whose tag equals cancelTag removes that item and redraws.
 */
package app.stealth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.base2.BindingFragment;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.event.EventMessage;
import app.ui.binding.SwipeListBinding;
import model.DetailItem;
import util.EventBusHelper;

/**
 * A list of users that the current user has set something for (blacklist, stealth, online
 * notice), loaded from path. A row's cancel asks first (the listener) and the row goes when
 * cancelTag is posted.
 */
public abstract class UserSettingListFragment extends BindingFragment<SwipeListBinding> {
    /**
     * Owned by the fragment and shared with the adapter, so both must only be changed on the main
     * thread.
     */
    public final ArrayList<DetailItem> rows = new ArrayList<>();
    public UserSettingAdapter adapter;
    private final String path;
    private final String cancelTag;

    protected UserSettingListFragment(String path, String cancelTag) {
        this.path = path;
        this.cancelTag = cancelTag;
    }

    /** Asked when a row's cancel button is tapped. */
    protected abstract ResultCallback cancelListener();

    @Override
    public SwipeListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return UserSettingAdapter.inflateList(inflater, container);
    }

    @Override
    public void loadData() {
        adapter = new UserSettingAdapter(requireContext(), rows, cancelListener());
        binding.listView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this::loadList);
        // Registering before the first fetch means a cancel event posted during the load still
        // reaches onCancelled.
        EventBusHelper.register(this);
        loadList();
    }

    public final void loadList() {
        Downloader.fetchUrl(path, response -> {
            // A reply that arrives after the fragment has left its activity is dropped, because
            // requireActivity would throw.
            if (getActivity() == null) {
                return;
            }
            List<DetailItem> list;
            try {
                list = UserSettingAdapter.parse(response);
            } catch (Exception e) {
                // A parse failure becomes null, which showList treats as "keep the current rows".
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
        // The view may be gone by the time a reply lands, so nothing is touched then.
        if (binding == null) {
            return;
        }
        binding.refreshLayout.setRefreshing(false);
        if (list != null) {
            rows.clear();
            rows.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The empty view follows rows, not the reply, so a failed first load still shows it.
        binding.emptyState.rootLayout.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelled(EventMessage event) {
        if (!cancelTag.equals(event.tag) || binding == null) {
            return;
        }
        // Removal matches by equals against the posted data, so it must be the same DetailItem the
        // adapter reported. If no row matches, nothing is removed. showList(null) then refreshes
        // the list and the empty view without refetching.
        rows.remove(event.data);
        showList(null);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes, so no later cancel event reaches a null binding.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }
}
