/*
 * Routes a click in the report reply's picture area. Kind 0 asks the fragment to pick pictures for
 * slot 0, and any other kind deletes the third picked picture.
 */
package user.report.ui;

import android.view.View;

/**
 * Report reply pictures: kind 0 is the first slot (pick pictures), 1 the third slot's delete.
 */
public final class ImagePickListener implements View.OnClickListener {
    public final ReportHistoryFragment fragment;
    public final int kind;

    public ImagePickListener(ReportHistoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            fragment.pickImages(0);
        } else if (fragment.imagePaths.size() > 2) {
            fragment.imagePaths.remove(2);
            fragment.refreshImages();
            fragment.updateConfirmEnabled();
        }
    }
}
