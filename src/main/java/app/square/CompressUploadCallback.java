package app.square;

import com.belneza.sunshine.square.MomentPostActivity;
import com.luck.picture.lib.entity.LocalMedia;

import app.media.MediaPicker;

/**
 * Takes the compressed video's path and posts it with the cover url into slot 0. Cancel and
 * onMediaPicked do nothing.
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
		this.callback.activity.getClass();
	}

	@Override
	public final void onMediaPicked(LocalMedia localMedia) {
	}

	@Override
	public final void onPathPicked(String str) {
		MomentPostActivity momentPostActivity = this.callback.activity;
		int i = MomentPostActivity.DEFAULT_FLAG;
		momentPostActivity.getClass();
		momentPostActivity.runOnUiThread(new UiActionTask(momentPostActivity, str, this.url, 0));
	}
}
