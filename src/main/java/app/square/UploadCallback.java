/*
 * Last step of the moment video upload: on success it posts UiActionTask kind 0 to the UI thread
 * with the uploaded video url and the stored cover url, which fills media slot 0; failure does
 * nothing.
 */
package app.square;

import com.belneza.sunshine.square.MomentPostActivity;

import app.call2.CosUploader;

public final class UploadCallback implements CosUploader.UploadCallback {
	public final VideoCoverUploadCallback callback;
	public final String url;

	public UploadCallback(VideoCoverUploadCallback videoCoverUploadCallback, String str) {
		this.callback = videoCoverUploadCallback;
		this.url = str;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String str) {
		MomentPostActivity momentPostActivity = this.callback.activity;
		// The adapter update goes through runOnUiThread because views may only be touched on the
		// UI thread.
		momentPostActivity.runOnUiThread(new UiActionTask(momentPostActivity, str, this.url, 0));
	}
}
