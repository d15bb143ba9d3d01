/*
 * Sends a picked video on one of two paths, chosen by its average data rate. If the rate is high,
 * the file goes to MediaPicker.prepareVideoFile with a MediaLoadCallback. Otherwise it is uploaded
 * directly as mp4 through the CosUploader, with a PendingUploadCallback. Both callbacks carry the
 * owner, cover URL and slot position.
 */
package app.profile2;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import app.call2.CosUploader;
import app.media.MediaPicker;

/**
 * 按平均码率决定先经 MediaPicker 处理视频，还是直接上传视频
 */
public final class VideoCompressTask implements Runnable {
    public final MediaUploadCallback owner;
    public final LocalMedia media;
    public final Context context;
    public final String coverUrl;
    public final int position;
    public final CosUploader uploader;

    @Override
    public final void run() {
        // 时长不足半秒时按 1 秒计，避免除零
        int seconds = Math.max(1, Math.round(media.getDuration() / 1000.0f));
        // getSize()/1000 per second of duration decides the path. For example, 60,000,000 over 60
        // s gives 1000, which is above 500, so the video goes to MediaPicker. 20,000,000 over 60 s
        // gives 333, so it uploads directly. Integer division truncates, so a result of exactly
        // 500 also uploads directly.
        if (media.getSize() / 1000 / seconds > 500) {
            MediaLoadCallback cb =
                    new MediaLoadCallback(owner, coverUrl, position);
            MediaPicker.prepareVideoFile(context, media.getPath(), cb);
        } else {
            PendingUploadCallback cb =
                    new PendingUploadCallback(owner, coverUrl, position);
            uploader.uploadFile("mp4", media.getPath(), cb);
        }
    }

    public VideoCompressTask(MediaUploadCallback owner, LocalMedia media,
                                Context context, String coverUrl, int position, CosUploader uploader) {
        this.owner = owner;
        this.media = media;
        this.context = context;
        this.coverUrl = coverUrl;
        this.position = position;
        this.uploader = uploader;
    }
}
