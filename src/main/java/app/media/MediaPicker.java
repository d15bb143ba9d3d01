/*
 * Lets the user pick images or a video from the PictureSelector gallery and turns the picks into
 * uploaded remote addresses. In pickImages, each selected Uri is compressed through Compressor,
 * and then compressImages uploads the images one at a time, recursing on the same shrinking list
 * until it is empty. In prepareVideoFile, a content Uri is first copied into a local file on
 * Android 10 and later, then scaled by ScaleVideoTask, and UploadTaskCallback uploads the scaled
 * file as "mp4". Every public entry point reports either results or onCancel through its callback
 * interface.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.luck.picture.lib.utils.PictureFileUtils;
import androidx.fragment.app.m_2;

import app.base.BaseActivity;
import app.call2.CosUploader;
import app.stream.CompressListener;
import app.stream.Compressor;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import video.ScaleCallback;
import video.ScaleVideoTask;

public final class MediaPicker {
    public static void pickImage(
            final BaseActivity activity,
            final PathCallback callback) {

        // Limits the gallery to a single image and adds a crop step; the chosen item goes to
        // AvatarCompressCallback together with the caller's callback.
        PictureSelector.create((Context) activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureImageEngine.Holder.INSTANCE)
                .setMaxSelectNum(1)
                .setCropEngine(new UCropFileEngine())
                .forResult(new AvatarCompressCallback(activity, callback));
    }

    public static void pickImages(
            final Context context,
            final int maxCount,
            final ResultCallback callback
    ) {
        // The compress engine runs before forResult, so each LocalMedia handed to onResult may
        // already carry a compress path.
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureImageEngine.Holder.INSTANCE)
                .setMaxSelectNum(maxCount)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(
                            Context engineContext,
                            ArrayList<Uri> list,
                            OnKeyValueResultCallbackListener listener) {

                        // The outer context is used here, not engineContext.
                        Compressor.CompressBuilder builder = new Compressor.CompressBuilder(context);
                        builder.load(list);
                        builder.listener = new CompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file, String key) {
                                // Each Uri is reported under its key with the compressed file
                                // path.
                                if(listener != null)
                                    listener.onCallback(key, file.getPath());
                            }

                            @Override
                            public void onError(String key) {
                                // A null path under the key marks that single item as failed
                                // without stopping the others.
                                if(listener != null)
                                    listener.onCallback(key, null);
                            }
                        };
                        builder.start();
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> list1) {
                        final List<String> imageUrls = new ArrayList<>();
                        // The list from the selector is passed in and emptied by compressImages as
                        // each item is uploaded.
                        compressImages(context, list1, imageUrls, list1.size(), callback);
                    }

                    @Override
                    public void onCancel() {
                        if(callback != null) {
                            callback.onCancel();
                        }
                    }
                });
    }


    public static void pickVideo(
            final Context context,
            final MediaCallback callback
    ) {
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofVideo())
                .setMaxSelectNum(1)
                .setImageEngine(PictureImageEngine.Holder.INSTANCE)
                .forResult(new VideoLimitCallback(context, callback));
    }
    /**
     * Returns a representative frame of the video, or null when opening or decoding throws.
     */
    public static Bitmap extractVideoFrame(Context context, String videoPath) {
        try {
            //  创建MediaMetadataRetriever对象
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
           //  设置视频文件路径
            retriever.setDataSource(context, Uri.parse(videoPath));
            return retriever.getFrameAtTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface ResultCallback {
        void onFinished(List<String> urls);
        void onCancel();
    }
    /**
     * Uploads the images strictly one after another: each upload callback starts the next call, so
     * only one upload is in flight at a time. The list must not be empty, because get(0) throws on
     * an empty list, and the caller's list is consumed in place. For example, with three images
     * where the second upload fails, onFinished receives two URLs, for the first and the third.
     */
    public static void compressImages(
            final Context context,
            final List<LocalMedia> list,
            final List<String> imageUrls,
            final int size,
            final ResultCallback callback
    ) {

        final LocalMedia first = list.get(0);
        list.remove(0);
        final String realPath = first.getPath();
        // Prefers the compressed file, falling back to the original path when compression left no
        // result.
        String path = first.getCompressPath();
        if(path == null) {
            path = realPath;
        }

        CosUploader.getInstance(context)
                .uploadFile("png", path,
                        new CosUploader.UploadCallback() {
                            @Override
                            public void onSuccess(String remoteUrl) {
                                StringBuilder builder = m_2.r(remoteUrl, "?w=");
                                // Width and height of the picked image are appended as query
                                // values, and entries are added in upload order.
                                imageUrls.add(builder.append(first.getWidth()).append("&h=").append(first.getHeight()).toString());
                                if(list.size() == 0) {
                                    if(callback != null)
                                        callback.onFinished(imageUrls);
                                }
                                else {
                                    compressImages(context, list, imageUrls, size, callback);
                                }
                            }

                            @Override
                            public void onFailure() {
                                // A failed upload is skipped rather than retried, so the result
                                // list can be shorter than the number of picks.
                                if(list.size() == 0) {
                                    if(callback != null)
                                        callback.onFinished(imageUrls);
                                }
                                else {
                                    compressImages(context, list, imageUrls, size, callback);
                                }
                            }
                        });
    }
    public interface MediaCallback {
        void onMediaPicked(LocalMedia media);
        void onPathPicked(String path);
        void onCancel();
    }
    public interface PathCallback {
        void onPicked(String path);
        void onCancel();
    }
    /**
     * Uploads the prepared video as "mp4"; the callback gets the uploaded address, or onCancel
     * when the video could not be prepared.
     */
    public static final class UploadTaskCallback implements ScaleCallback {
        /**
         * Both fields are fixed at construction and are public, so they stay readable from
         * outside.
         */
        public final Context context;
        public final MediaCallback callback;

        public UploadTaskCallback(Context context, MediaCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onScaled(String outputPath) {
            // Passes this object into the upload callback and uploads the scaled output with the
            // "mp4" type.
            CosUploader.getInstance(context).uploadFile("mp4", outputPath, new CompressUploadCallback(this));
        }

        @Override
        public void onScaleFailed() {
            if (callback != null) {
                // A scaling failure is reported to the caller as a cancel.
                callback.onCancel();
            }
        }
    }
    /**
     * A null context returns without calling back at all. The output path is always the same cache
     * file, so each call overwrites the previous result.
     */
    public static void prepareVideoFile(Context context, String inputVideoPath, MediaCallback callback) {
        if(context == null)
            return;

        String outputVideoPath = context.getCacheDir() + "/test.mp4";

        // Only content Uris on Android 10 and later are copied to a real file; any other path is
        // passed to the scaler unchanged.
        if (inputVideoPath.contains("content://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File copied = uriToFileApiQ(context, Uri.parse(inputVideoPath));
            if (copied == null) {
                if (callback != null) {
                    // A failed copy ends the flow with onCancel before any scaling starts.
                    callback.onCancel();
                }
                return;
            }
            inputVideoPath = copied.getPath();
        }
        ScaleCallback regularScalingCommand = new UploadTaskCallback(context, callback);
        new ScaleVideoTask(regularScalingCommand)
                .execute(inputVideoPath, outputVideoPath);
    }

    /**
     * 根据Uri获取文件
     */
    private static File uriToFileApiQ(Context context, Uri uri) {
        // Returns null for a scheme other than file or content, or for an empty query result.
        File file = null;
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);

            if (cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                if (displayName != null) {
                    displayName = new File(displayName).getName();
                }

                try {
                    InputStream is = contentResolver.openInputStream(uri);
                    // The prefix Math.round((random + 1) * 1000) lies between 1000 and 2000, so
                    // "clip.mp4" might become "1250clip.mp4", which makes name clashes between
                    // copies less likely.
                    File cache = new File(context.getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                    FileOutputStream fos = new FileOutputStream(cache);
                    PictureFileUtils.writeFileFromIS(is, fos);
                    // The file is assigned only after the write call has returned.
                    file = cache;
                    fos.close();
                    is.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
