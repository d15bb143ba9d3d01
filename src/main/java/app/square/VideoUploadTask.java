package app.square;

import android.content.Context;

import app.call2.CosUploader;
import app.media.MediaPicker;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Runs on the UI thread once the cover is uploaded. url is the cover address with its size.
 */
public final class VideoUploadTask implements Runnable {
	public final VideoCoverUploadCallback owner;
	public final LocalMedia media;
	public final Context context;
	public final String url;
	public final CosUploader uploader;

	public VideoUploadTask(VideoCoverUploadCallback videoCoverUploadCallback, LocalMedia localMedia, Context context, String str, CosUploader cosUploader) {
		this.owner = videoCoverUploadCallback;
		this.media = localMedia;
		this.context = context;
		this.url = str;
		this.uploader = cosUploader;
	}

	@Override
	public final void run() {
		VideoCoverUploadCallback owner = this.owner;
		LocalMedia localMedia = this.media;
		// Estimates KB per second as size/1000 over duration rounded to whole seconds. For
		// 30,000,000 bytes over 20,000 ms: 30000 / 20 = 1500 > 500, so the video is compressed
		// before upload. Clips under 0.5 s count as one second.
		if (localMedia.getSize() / 1000 / Math.max(1, Math.round(((float) localMedia.getDuration()) / 1000.0f)) > 500) {
			String path = localMedia.getPath();
			CompressUploadCallback compressUploadCallback = new CompressUploadCallback(owner, this.url);
			MediaPicker.prepareVideoFile(this.context, path, compressUploadCallback);
			return;
		}
		String path2 = localMedia.getPath();
		UploadCallback uploadCallback = new UploadCallback(owner, this.url);
		this.uploader.uploadFile("mp4", path2, uploadCallback);
	}
}
