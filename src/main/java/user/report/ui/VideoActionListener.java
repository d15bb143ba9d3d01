/*
 * Handles two clicks on the report reply form. Kind 0 asks the fragment to pick pictures for slot
 * 2, and any other kind sends the reply. Sending gathers the text, the picture list and the
 * pending video into a sorted parameter map, disables the confirm button and posts to
 * user-report/add-reply. DataCallback receives the answer.
 */
package user.report.ui;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.TreeMap;

import app.call2.Downloader;
import app.task5.DataCallback;

/**
 * Kind 0 is the third picture slot (pick pictures). Kind 1 sends the reply: the text, the picked
 * pictures (already uploaded urls) and the video, for this report (DataCallback takes the answer).
 */
public final class VideoActionListener implements View.OnClickListener {
    public final ReportHistoryFragment fragment;
    public final int kind;

    public VideoActionListener(ReportHistoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            fragment.pickImages(2);
            return;
        }
        String content = fragment.binding.bottom.bottomTextEt.getText().toString();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("rid", fragment.reportInfo.id);
        params.put("content", content);
        // The pictures go as one JSON array string, which is [] when there are none.
        params.put("pic", new JSONArray(fragment.imagePaths).toString());
        JSONArray videos = new JSONArray();
        if (fragment.pendingVideo != null) {
            try {
                // With no picked video, the videos parameter is sent as []. A JSON error here also
                // leaves that list empty.
                videos.put(new JSONObject().put("video", fragment.pendingVideo.video).put("cover", fragment.pendingVideo.cover));
            } catch (Exception ignored) {
            }
        }
        params.put("videos", videos.toString());
        // The button is disabled before the request, so repeated taps do not post again while the
        // request runs.
        fragment.binding.bottomConfirmTv.setEnabled(false);
        Downloader.postAsync("user-report/add-reply", params, new DataCallback(6, fragment, content));
    }
}
