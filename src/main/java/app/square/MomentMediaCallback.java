/*
 * Handles a video picked for a moment post: it extracts a frame as a thumbnail, puts a loading
 * UserMedia placeholder into MomentPostActivity's media list, writes the frame to a JPEG cover
 * file and uploads it through CosUploader. VideoCoverUploadCallback carries on once the cover
 * upload succeeds. onCancel and onPathPicked do nothing.
 */
package app.square;

import android.graphics.Bitmap;

import androidx.fragment.app.m_2;

import app.call2.CosUploader;
import app.media.MediaPicker;

import com.belneza.sunshine.R;
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.user.model.UserMedia;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;

public final class MomentMediaCallback implements MediaPicker.MediaCallback {
	public final MomentPostActivity activity;

	public MomentMediaCallback(MomentPostActivity momentPostActivity) {
		this.activity = momentPostActivity;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onMediaPicked(LocalMedia localMedia) {
		MomentPostActivity momentPostActivity = this.activity;
		Bitmap extractVideoFrame = MediaPicker.extractVideoFrame(momentPostActivity, localMedia.getPath());
		// Without a frame there is nothing to show or upload, so the list is left untouched and an
		// error message goes to m_2.E.
		if (extractVideoFrame == null) {
			m_2.E(momentPostActivity, "文件上传异常，请联系平台客服人员!");
			return;
		}
		UserMedia userMedia = new UserMedia();
		userMedia.type = 3;
		userMedia.loading = true;
		userMedia.thumbnail = extractVideoFrame;
		userMedia.hasThumbnail = true;
		userMedia.actionIcon = R.drawable.loading;
		momentPostActivity.mediaItems.remove(0);
		momentPostActivity.mediaItems.add(userMedia);
		momentPostActivity.mediaAdapter.notifyItemChanged(0);
		momentPostActivity.selectedCount = 2;
		// The cover always goes to the same file name in the app files directory, so each new pick
		// overwrites the previous cover.
		File file = new File(momentPostActivity.getFilesDir(), "v_cover.png");
		CosUploader instance = CosUploader.getInstance(momentPostActivity);
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			// JPEG at quality 30 out of 100.
			extractVideoFrame.compress(Bitmap.CompressFormat.JPEG, 30, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			instance.uploadFile("jpeg", file.getPath(), new VideoCoverUploadCallback(momentPostActivity, localMedia, momentPostActivity, instance));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPathPicked(String str) {
	}
}
