/*
 * Base for list screens. It inflates the swipe-list layout, shares one items list between the
 * adapter and the paging controller, and picks the loading path in loadData. With a data source,
 * the PagingController drives refresh, paging and the empty view. Without one, pull-to-refresh
 * resets page to 1 and calls loadVisitors, and the subclass reports results through onListLoaded.
 * readArguments runs in onCreate, and registerEvents runs after the views are bound.
 */
package app.base2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;

import app.common.EmptyViewBinder;
import app.ui.binding.SwipeListBinding;
import app.ui2.PagingController;
import util.ViewFinder;

/**
 * A list screen on layout fragment_swipe_list. With a data source its pages go through a
 * PagingController; without one the subclass loads the rows itself (loadVisitors) and hands them
 * to onListLoaded.
 */
public abstract class BaseListFragment extends BindingFragment<SwipeListBinding> {
    /**
     * The same instance is handed to the adapter and to the PagingController, so its contents are
     * what they show; the field is never replaced.
     */
    public final ArrayList items = new ArrayList();
    public RecyclerView.Adapter adapter;
    public PagingController pagingController;
    /**
     * Starts at 1 and only the refresh listener resets it here, so the subclass advances it for
     * later pages.
     */
    public int page = 1;
    /**
     * Set when the list should reload but the screen is not resumed; onResume reloads then.
     */
    public boolean needsRefresh;

    public abstract RecyclerView.Adapter createAdapter(List list);

    /**
     * The paging source, or null when the subclass loads its own rows.
     */
    public PagingController.DataSource createDataSource() {
        return null;
    }

    public void readArguments() {
    }

    public void registerEvents() {
    }

    /**
     * Loads page page when there is no data source; the rows come back through onListLoaded.
     */
    public void loadVisitors() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public SwipeListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_swipe_list, container, false);
        // missingId follows the lookups, so the exception names the first required view that was
        // not found.
        int missingId = R.id.empty;
        View empty = ViewFinder.findChildViewById(R.id.empty, view);
        if (empty != null) {
            missingId = R.id.recycler_view;
            RecyclerView listView = ViewFinder.findChildViewById(R.id.recycler_view, view);
            if (listView != null) {
                missingId = R.id.footer;
                ConstraintLayout footer = ViewFinder.findChildViewById(R.id.footer, view);
                if (footer != null) {
                    missingId = R.id.swipe_refresh;
                    SwipeRefreshLayout refreshLayout = ViewFinder.findChildViewById(R.id.swipe_refresh, view);
                    if (refreshLayout != null) {
                        // Reached only when empty, recycler_view, footer and swipe_refresh are all
                        // present in the inflated layout.
                        return new SwipeListBinding((ConstraintLayout) view, EmptyViewBinder.bind(empty), listView, footer, refreshLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        registerEvents();
    }

    @Override
    public void loadData() {
        // The adapter is created before the data source is chosen, so both paths use the same
        // adapter over items.
        adapter = createAdapter(items);
        PagingController.DataSource source = createDataSource();
        if (source != null) {
            pagingController = new PagingController(binding.refreshLayout, binding.listView, binding.emptyState.rootLayout, items, adapter, source);
            // Loads the first page right away; from then on the PagingController handles refresh,
            // paging and the empty view.
            pagingController.loadNextPage();
        } else {
            binding.listView.setAdapter(adapter);
            // Without a data source nothing is loaded here; the first load waits for a refresh or
            // for the subclass to call loadVisitors.
            binding.refreshLayout.setOnRefreshListener(() -> {
                page = 1;
                loadVisitors();
            });
        }
    }

    /**
     * Takes a loaded page on any thread; null means the load failed. Page 1 replaces the rows.
     */
    public void onListLoaded(List list) {
        // Checked before requireActivity, which throws once the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        requireActivity().runOnUiThread(() -> {
            // binding is null after onDestroyView, so results that arrive after that are dropped.
            if (binding == null) {
                return;
            }
            binding.refreshLayout.setRefreshing(false);
            if (list != null) {
                // Page 1 replaces the rows and later pages append: 20 rows plus a page-2 list of
                // 10 gives 30.
                if (page == 1) {
                    items.clear();
                }
                items.addAll(list);
                adapter.notifyDataSetChanged();
            }
            // Also runs after a failed load, so the empty view shows when a failed first load left
            // no rows.
            binding.emptyState.rootLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // needsRefresh is cleared and acted on only when a PagingController exists; screens that
        // load their own rows keep the flag set.
        if (needsRefresh && pagingController != null) {
            needsRefresh = false;
            // Resetting the controller's page to 1 before loading makes this a fresh first page
            // rather than the next one.
            pagingController.page = 1;
            pagingController.loadNextPage();
        }
    }
}
