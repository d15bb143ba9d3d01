/*
 * Handles clicks for two screens, chosen by kind: kind 1 switches a tab, and any other kind opens
 * the video picker for the report history fragment. A picked path is handed to the main thread as
 * a UiActionRunnable with case 7. While the fragment's pendingVideo is set, further clicks are
 * ignored.
 */
package user.report.ui;

import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

import app.charm.WealthCharmFragment;
import app.media.MediaPicker;
import app.schedule.UiActionRunnable;

/**
 * Kind 1: the wealth title of WealthCharmFragment selects its first tab. Kind 0: the video slot of
 * a report reply picks one video while none is picked; UiActionRunnable (kind 7) keeps it.
 */
public final class CoverClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CoverClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            ((WealthCharmFragment) target).selectTab(0, true);
            return;
        }
        final ReportHistoryFragment fragment = (ReportHistoryFragment) target;
        // Only one video is allowed at a time. Once pendingVideo is set, clicks do nothing until
        // it is cleared.
        if (fragment.pendingVideo != null) {
            return;
        }
        MediaPicker.pickVideo(fragment.requireActivity(), new MediaPicker.MediaCallback() {
            @Override
            public void onMediaPicked(LocalMedia media) {
                onPathPicked(media.getRealPath());
            }

            @Override
            public void onPathPicked(String path) {
                // The picker may answer after the fragment has left its activity, and then the
                // path is dropped.
                if (fragment.getActivity() != null) {
                    fragment.requireActivity().runOnUiThread(new UiActionRunnable(fragment, path, path, 7));
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
