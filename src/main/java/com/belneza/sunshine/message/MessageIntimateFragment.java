/*
 * Shows a paged list of account rows with pull-to-refresh and load-more. onViewCreated wires the
 * RecyclerView, adapter, scroll listener and refresh dispatcher around one shared messages list,
 * registers for events and requests the first page. requestList asks the
 * friend/intimate-order-list endpoint for the current page, 20 rows at a time. TagResult and
 * TagState events, handled on the main thread, then edit messages in place, notify the adapter and
 * clear the loading flags through finishLoading. The page and flag fields are public and shared
 * with the listener objects built from this fragment.
 */
package com.belneza.sunshine.message;

import animator.ConversationItemAnimator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.c_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ListenerAdapter;

import app.permission.dialog.GuideOverlay;

import app.message.IntimateFragmentListener;
import app.message.MessageScrollListener;

import app.chat.IntimateListAdapter;

import app.data.AccountInfo;

import app.model.TagResult;
import app.model.TagState;

import app.call2.Downloader;

import app.base2.CallbackDispatcher2;

import com.belneza.sunshine.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import util.EventBusHelper;

import org.greenrobot.eventbus.ThreadMode;

//心动可见列表
public class MessageIntimateFragment extends Fragment {
    public static final int DEFAULT_VALUE;

    public static final int FIRST_PAGE = 1;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ConstraintLayout emptyView;
    /**
     * The adapter is given this same list instance, so handlers mutate it in place and then
     * notify; assigning a new list would leave the adapter showing the old one.
     */
    public ArrayList<AccountInfo> messages;
    public IntimateListAdapter adapter;

    /**
     * Page sent by requestList; while it equals FIRST_PAGE a list result replaces the rows,
     * otherwise the result is appended.
     */
    public int page = FIRST_PAGE;
    public boolean refreshing = false;
    public boolean loadingMore = false;
    public boolean listError = false;
    public boolean hasMore = false;

    /**
     * Row whose remark is being updated; it is set back to -1 on each resume, and -1 fails the
     * range check in the TAG_UPDATE_REMARK handler, which then reloads the list instead.
     */
    public int remarkPosition;

    static {
        DEFAULT_VALUE = 0;
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);

    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated, so no event reaches
        // this fragment once its views are gone.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        remarkPosition = -1;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 引导块
        SharedPreferences sp = getContext().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        // The default true means the guide appears while the key has never been written, and again
        // on every start until it is stored as false.
        if (sp.getBoolean("SP_GUIDE_CLOSED_FRIEND", true))
            GuideOverlay.showGuide((AppCompatActivity) getActivity(), "closed_friend");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.empty);
        // 数据源
        messages = new ArrayList<>();
        adapter = new IntimateListAdapter((AppCompatActivity) requireActivity(), this, messages);
        adapter.listener = new IntimateFragmentListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new ConversationItemAnimator());
        recyclerView.addOnScrollListener(new MessageScrollListener(this));
        // Pull-to-refresh is routed through a dispatcher holding this fragment and code 8.
        swipeRefresh.setOnRefreshListener(new CallbackDispatcher2(this, 8));
        // Registering before requestList puts the subscriber in place before the first request
        // goes out.
        EventBusHelper.register(this);
        requestList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(TagResult r) {
        // Events can arrive while the fragment is detached; they are dropped then.
        if (getActivity() == null) return;
        // An already-top item is unpinned and the whole list reloaded; otherwise the item at index
        // r.code moves to the front, e.g. code 3 in a 5-item list removes index 3, inserts it at 0
        // and notifies rows 0 to 4.
        if ("TAG_TOP_SUCCESS".equals(r.tag)) {
            AccountInfo entity = r.item;
            if (entity.top) {
                entity.top = false;
                refresh();
            } else {
                // An empty list or a negative or out-of-range code only sets the flag, without
                // moving any row.
                if (messages != null && messages.size() > 0 && r.code < messages.size() && r.code >= 0) {
                    entity.top = true;
                    messages.remove(r.code);
                    messages.add(0, entity);
                    adapter.notifyItemRangeChanged(0, messages.size());
                } else entity.top = true;
            }
        } else if ("TAG_REMARK_SUCCESS".equals(r.tag)) {
            adapter.notifyItemChanged(r.code);
        } else if ("TAG_LIST_SUCCESS".equals(r.tag)) {
            // The first page replaces everything, so the old rows are cleared and the adapter told
            // before the new ones are added.
            if (this.page == FIRST_PAGE) {
                this.messages.clear();
                adapter.notifyDataSetChanged();
            } else {
                c_2.r(this.messages, 1);
            }
            this.messages.addAll(r.items);
            // For later pages the notified range starts one row before the new items: 41 rows
            // after adding r.count 20 gives start 41-1-20=20 and length 21, rows 20 to 40; for the
            // first page it is rows 0 to count-1. The empty view is hidden however many items came
            // back.
            adapter.notifyItemRangeChanged(this.page == FIRST_PAGE ? 0 : this.messages.size() - 1 - r.count, r.count + (this.page == FIRST_PAGE ? 0 : 1));finishLoading();
            emptyView.setVisibility(View.GONE);
        } else if ("TAG_LIST_ERROR".equals(r.tag)) {
            // A failed later page only drops the footer and keeps the loaded rows; a failed first
            // page clears the list, sets listError and shows the empty view.
            if (this.page > 1) {
                adapter.removeFooter();
                finishLoading();
            }else{
                listError = true;
                this.messages.clear();
                adapter.notifyDataSetChanged();
                finishLoading();
                emptyView.setVisibility(View.VISIBLE);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(TagState tag) {
        if (getActivity() == null) return;

        if ("TAG_UPDATE_REMARK".equals(tag.tag)) {
            String remark = tag.remark;
            // The stored remark is patched in place only for a non-empty remark and a valid
            // remarkPosition; anything else reloads from page 1.
            if (!TextUtils.isEmpty(remark) && messages != null && messages.size() > 0 && remarkPosition < messages.size() && remarkPosition >= 0) {
                messages.get(remarkPosition).remark = remark;
                adapter.notifyItemChanged(remarkPosition);
            } else refresh();
        }
    }

    /**
     * Resets to page 1 and requests again; the spinner is turned off right away, before the result
     * arrives.
     */
    public final void refresh() {
        page = FIRST_PAGE;
        hasMore = false;
        refreshing = true;
        requestList();
        swipeRefresh.setRefreshing(false);
    }
    /**
     * On the first page this ends a refresh and hides the spinner; on any later page it only
     * clears loadingMore.
     */
    public final void finishLoading() {
        if (page == FIRST_PAGE) {
            refreshing = false;
            swipeRefresh.setRefreshing(false);
            return;
        }
        loadingMore = false;
    }

    public final void requestList() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("page", page);
        // Page size is fixed at 20 rows per request.
        parameters.put("size", 20);
        String url = m_2.n("friend/intimate-order-list", m_2.k(parameters));
        // The fetch result is handled by a ListenerAdapter holding this fragment and code 14.
        Downloader.fetchUrl(url, new ListenerAdapter(this, 14));
    }


}
