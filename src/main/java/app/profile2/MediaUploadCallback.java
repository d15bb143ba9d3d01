/*
 * Handles one upload's result for VideoEditFragment. On success it appends the media's width and
 * height to the returned URL and passes it, with the media, context, position and uploader, to a
 * VideoCompressTask on the UI thread. On failure it clears uploadingCover.
 */
package app.profile2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import app.call2.CosUploader;

/**
 * 媒体上传回调，成功后在主线程继续处理带尺寸参数的地址。
 */
public final class MediaUploadCallback implements CosUploader.UploadCallback {
    public final LocalMedia media;
    public final Context localContext;
    public final int position;
    public final VideoEditFragment fragment;

    public MediaUploadCallback(VideoEditFragment fragment, LocalMedia media, Context context, int position, CosUploader callback) {
        this.fragment = fragment;
        this.media = media;
        this.localContext = context;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String remoteUrl) {
        Fragment host = fragment;
        // Without an activity the result is dropped and uploadingCover stays as it was.
        if (host.getActivity() == null) {
            return;
        }
        LocalMedia localMedia = media;
        // For example, "u" with 720×1280 media becomes "u?w=720&h=1280".
        String sizedUrl = String.format("%s?w=%s&h=%s", remoteUrl, localMedia.getWidth(),
                localMedia.getHeight());
        host.getActivity().runOnUiThread(
                new VideoCompressTask(this,
                        localMedia, localContext, sizedUrl, position, callback));
    }




    public final CosUploader callback;

    @Override
    public void onFailure() {
        fragment.uploadingCover = false;
        return;

    }
}
