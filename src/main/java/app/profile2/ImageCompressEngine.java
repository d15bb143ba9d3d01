/*
 * Plugs the app's Compressor into the picture picker as its file compression engine.
 * onStartCompress passes the picked source URIs to a CompressBuilder. The builder's listener is a
 * CompressCallback, which reports each result back to the picker's callback keyed by source. On
 * success the value is the compressed file's absolute path; on error the failure string is passed
 * as the key with a null value.
 */
package app.profile2;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import app.stream.CompressListener;
import app.stream.Compressor;

import java.io.File;
import java.util.ArrayList;

public final class ImageCompressEngine implements CompressFileEngine {
    
    public final AlbumEditFragment fragment;
    
    public ImageCompressEngine(AlbumEditFragment albumEditFragment) {
        this.fragment = albumEditFragment;
    }
    
    @Override
    public final void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener callback) {
        // Built from the fragment's context rather than the context argument of this method.
        Compressor.CompressBuilder builder = new Compressor.CompressBuilder(fragment.getContext());
        builder.load(source);
        builder.listener = new CompressCallback(callback);
        builder.start();
    }
    
    public static final class CompressCallback implements CompressListener {
        
        public final OnKeyValueResultCallbackListener listener;
        
        public CompressCallback(OnKeyValueResultCallbackListener listener) {
            this.listener = listener;
        }
        
        @Override
        public final void onStart() {
        }
        
        @Override
        public final void onSuccess(File result, String source) {
            // Does nothing when no picker callback was supplied.
            if (listener != null) {
                listener.onCallback(source, result.getAbsolutePath());
            }
        }
        
        @Override
        public final void onError(String fail) {
            if (listener != null) {
                listener.onCallback(fail, null);
            }
        }
    }
}
