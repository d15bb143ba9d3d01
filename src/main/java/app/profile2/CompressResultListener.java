/*
 * Receives the outcome of one image upload for the album editor. On success, if the fragment is
 * still attached, it marks the album as changed and posts UiActionRunnable 5, carrying the URL and
 * the source media, to the UI thread. On failure it shows an error message.
 */
package app.profile2;

import androidx.fragment.app.m_2;

import com.luck.picture.lib.entity.LocalMedia;

import app.call2.CosUploader;
import app.schedule.UiActionRunnable;

// 图片上传结果的处理 ----------------------------------------------------------------------------------------------------
public final class CompressResultListener implements CosUploader.UploadCallback {
    
    
    public final LocalMedia media;
    public final AlbumEditFragment fragment;
    
    public CompressResultListener(AlbumEditFragment fragment, LocalMedia media) {
        this.fragment = fragment;
        this.media = media;
    }
    
    @Override
    public final void onSuccess(String imageUrl) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.hasChanges = true;
        fragment.requireActivity().runOnUiThread(new UiActionRunnable(this, imageUrl, media, 5));
    }
    
    @Override
    public final void onFailure() {
        m_2.D("图片异常，请更换图片后再试！");
    }
}
