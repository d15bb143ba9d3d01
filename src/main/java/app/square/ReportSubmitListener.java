/*
 * Click handler for ReportActivity: kind 0 asks for photos, and any other kind checks the form and
 * posts a report to user-report/start-report, with the reply passed to CallbackDispatcher with
 * code 12.
 */
package app.square;

import android.view.View;

import androidx.fragment.app.m_2;

import app.call2.Downloader;
import inputmethod.CallbackDispatcher;

import com.belneza.sunshine.square.ReportActivity;

import java.util.TreeMap;

public final class ReportSubmitListener implements View.OnClickListener {
	public final int kind;
	public final ReportActivity activity;

	public ReportSubmitListener(ReportActivity reportActivity, int i) {
		this.kind = i;
		this.activity = reportActivity;
	}

	@Override
	public final void onClick(View view) {
		int i = this.kind;
		ReportActivity reportActivity = this.activity;
		switch (i) {
			case 0:
				reportActivity.requestPhotos(0);
				return;
			default:
				// A selectedIndex below 0 means no reason was chosen; the submit stops with a
				// message passed to m_2.E.
				if (reportActivity.reasonAdapter.selectedIndex < 0) {
					m_2.E(reportActivity, "至少选择一种举报类型！");
					return;
				}
				String obj = reportActivity.inputEditText.getText().toString();
				// Any non-empty text passes, including text of spaces only.
				if (obj.length() < 1) {
					m_2.E(reportActivity, "请先完善举报内容描述！");
					return;
				}
				TreeMap treeMap = new TreeMap();
				treeMap.put("type", reportActivity.type);
				int i3 = reportActivity.type;
				// Type 1 sends only the reported user id, type 2 adds the data id, and any other
				// type sends neither.
				if (i3 != 1) {
					if (i3 == 2) {
						treeMap.put("be_user_id", reportActivity.targetId);
						treeMap.put("did", reportActivity.dataId);
					}
				} else {
					treeMap.put("be_user_id", reportActivity.targetId);
				}
				// The reason code sent is one-based: index 0 goes out as 1.
				treeMap.put("reason_type", Integer.valueOf(reportActivity.reasonAdapter.selectedIndex + 1));
				treeMap.put("reason_content", obj);
				treeMap.put("reason_images", reportActivity.imagePaths);
				Downloader.postAsync("user-report/start-report", treeMap, new CallbackDispatcher(reportActivity, 12));
				return;
		}
	}
}
