/*
 * Runs after the video cover uploads: appends the source video's width and height to the cover url
 * as w and h query parameters and hands that url, with the media and uploader, to VideoUploadTask
 * on the UI thread. Failure does nothing, so the slot stays loading.
 */
package app.square;

import android.content.Context;

import app.call2.CosUploader;

import com.belneza.sunshine.square.MomentPostActivity;
import com.luck.picture.lib.entity.LocalMedia;

public final class VideoCoverUploadCallback implements CosUploader.UploadCallback {
	public final MomentPostActivity activity;
	public final LocalMedia media;
	public final Context context;
	public final CosUploader uploader;

	public VideoCoverUploadCallback(MomentPostActivity momentPostActivity, LocalMedia localMedia, MomentPostActivity momentPostActivity2, CosUploader cosUploader) {
		this.activity = momentPostActivity;
		this.media = localMedia;
		this.context = momentPostActivity2;
		this.uploader = cosUploader;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String str) {
		// For a cover url U and a 720 by 1280 video this gives "U?w=720&h=1280".
		String format = String.format("%s?w=%s&h=%s", new Object[]{str, Integer.valueOf(this.media.getWidth()), Integer.valueOf(this.media.getHeight())});
		this.activity.runOnUiThread(new VideoUploadTask(this, this.media, this.context, format, this.uploader));
	}
}
