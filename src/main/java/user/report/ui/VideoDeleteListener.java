/*
 * Routes clicks on the reply form: kind 0 picks pictures for slot 1, and any other kind calls
 * resetVideo to drop the picked video.
 */
package user.report.ui;

import android.view.View;

/**
 * Kind 0 is the second picture slot (pick pictures), 1 removes the picked video.
 */
public final class VideoDeleteListener implements View.OnClickListener {
    public final ReportHistoryFragment fragment;
    public final int kind;

    public VideoDeleteListener(ReportHistoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            fragment.pickImages(1);
        } else {
            fragment.resetVideo();
        }
    }
}
