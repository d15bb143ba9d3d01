/*
 * Lists one kind of report, chosen by the PARAM_TYPE argument. onViewCreated builds the adapter
 * over the shared reports list. Each onResume resets page to 1 and starts a BackgroundTaskRunner
 * on the thread pool, which calls onDataLoaded with the result. onDataLoaded posts to the main
 * thread, replaces the list's contents and shows or hides the empty view.
 */
package user.report.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.List;

import app.call2.ThreadPoolManager;
import app.message.BackgroundTaskRunner;
import user.report.model.ReportInfo;
import user.report.ui2.ReportListAdapter;

/**
 * One tab of my reports: PARAM_TYPE 1 lists the reports I made (editable), 2 those made against
 * me. The list is loaded again on every resume.
 */
public class ReportListFragment extends Fragment {
    public static final int INITIAL_PAGE = 1;
    /**
     * Set back to INITIAL_PAGE on every resume, so each reload starts from the first page.
     */
    public int page = INITIAL_PAGE;
    public int type = 1;
    /**
     * The adapter holds this same list, so the list is cleared and refilled in place rather than
     * replaced.
     */
    public final ArrayList<ReportInfo> reports = new ArrayList<>();
    public ReportListAdapter adapter;
    public View emptyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, or no PARAM_TYPE key, type stays 1.
            type = getArguments().getInt("PARAM_TYPE", 1);
        }
        emptyView = view.findViewById(R.id.empty);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new ReportListAdapter(reports, type);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        page = INITIAL_PAGE;
        // The runner receives the type, a case number and this fragment to call back.
        ThreadPoolManager.getInstance().execute(new BackgroundTaskRunner(type, 4, this));
    }

    /**
     * Called on the loading thread with the page's reports, or null when the reply was not a list.
     */
    public void onDataLoaded(List list) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The result can come back after the view is destroyed. It is then dropped and
                // reports stays unchanged.
                if (adapter == null || getView() == null) {
                    return;
                }
                reports.clear();
                // A null result empties the list and shows the empty view, the same as an empty
                // page.
                if (list != null) {
                    reports.addAll(list);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(reports.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
