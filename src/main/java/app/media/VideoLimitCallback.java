/*
 * Filters the first picked video: one longer than 30 seconds or larger than 50 MB is rejected with
 * a message passed to m_2.E and reported as a cancel, otherwise it goes to onMediaPicked. A picker
 * cancel is also forwarded.
 */
package app.media;

import android.content.Context;

import androidx.fragment.app.m_2;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public final class VideoLimitCallback implements OnResultCallbackListener<LocalMedia> {
    public final int durationLimitMs;  // 时长限制，单位毫秒
    public final Context context;
    public final MediaPicker.MediaCallback listener;
    public final int sizeLimitBytes;   // 大小限制，单位字节

    public VideoLimitCallback(Context context, MediaPicker.MediaCallback callback) {
        this.durationLimitMs = 30 * 1000;
        this.context = context;
        this.listener = callback;
        // Decimal units: 50,000,000 bytes, shown as 50MB in the message by dividing by 1000 twice.
        this.sizeLimitBytes = 50 * 1000 * 1000;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        LocalMedia media = result.get(0);

        // Duration is checked before size, so a clip over both limits only gets the duration
        // message; a value exactly at either limit passes.
        if (media.getDuration() > durationLimitMs) {
            m_2.E(context, String.format("不能选择超过%ss的视频", durationLimitMs / 1000));
            if (this.listener != null) {
                this.listener.onCancel();
            }
            return;
        }
        if (media.getSize() > sizeLimitBytes) {
            m_2.E(context, String.format("不能选择超过%sMB的视频", sizeLimitBytes / 1000 / 1000));
            if (this.listener != null) {
                this.listener.onCancel();
            }
            return;
        }

        if (this.listener != null) {
            this.listener.onMediaPicked(media);
        }
    }

    @Override
    public void onCancel() {
        if (this.listener != null)
            this.listener.onCancel();
    }
}
