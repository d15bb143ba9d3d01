package app.square;

import com.luck.picture.lib.entity.LocalMedia;

import app.media.MediaPicker;

/**
 * Uploads the compressed video, then UploadCallback posts it with the cover url into slot 0.
 * Cancel and onMediaPicked do nothing.
 */
public final class CompressUploadCallback implements MediaPicker.MediaCallback {
	public final VideoCoverUploadCallback callback;
	public final String url;

	public CompressUploadCallback(VideoCoverUploadCallback videoCoverUploadCallback, String str) {
		this.callback = videoCoverUploadCallback;
		this.url = str;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onMediaPicked(LocalMedia localMedia) {
	}

	@Override
	public final void onPathPicked(String str) {
		// The compressed file is uploaded like an uncompressed one; UploadCallback fills slot 0.
		this.callback.uploader.uploadFile("mp4", str, new UploadCallback(this.callback, this.url));
	}
}
