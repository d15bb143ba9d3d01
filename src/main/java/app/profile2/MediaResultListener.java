/*
 * Receives the media picked in the album editor and uploads each item as png through CosUploader.
 * It uses the compressed path when the picker produced one, and otherwise the original path. Each
 * upload gets its own CompressResultListener carrying the source media. Cancelling the picker does
 * nothing.
 */
package app.profile2;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.call2.CosUploader;

import java.util.ArrayList;

public final class MediaResultListener implements OnResultCallbackListener<LocalMedia> {
    
    public final AlbumEditFragment fragment;
    
    public MediaResultListener(AlbumEditFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public final void onResult(ArrayList<LocalMedia> result) {
        for (int i = 0; i < result.size(); i++) {
            LocalMedia item = result.get(i);
            String path = item.getPath();
            if (item.getCompressPath() != null) {
                path = item.getCompressPath();
            }
            CosUploader.getInstance(fragment.getContext()).uploadFile("png", path, new CompressResultListener(fragment, item));
        }
    }
    
    @Override
    public final void onCancel() {
        // skip
    }
}
