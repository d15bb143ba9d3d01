package user.report.ui2;

import android.view.View;

import user.report.model.ReportInfo;

// Expand/collapse (open/close) toggle for a report item: flips its expanded flag and rebinds the item.
public final class ReportToggleListener implements View.OnClickListener {
    /**
     * Holder and report are fixed when the listener is created; this stays correct only because
     * each bind installs a new listener.
     */
    public final ReportListAdapter adapter;
    public final ReportInfo report;
    public final ReportListAdapter.ReportItemHolder holder;

    public ReportToggleListener(ReportListAdapter adapter, ReportInfo report, ReportListAdapter.ReportItemHolder holder) {
        this.adapter = adapter;
        this.report = report;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Flipping the flag alone changes nothing on screen; the item is rebound right after to
        // show the change.
        report.expanded = !report.expanded;
        adapter.bindItem(holder, report);
    }
}
