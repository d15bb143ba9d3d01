/*
 * Takes the cropped image from the picker result and re-encodes it as JPEG at falling quality
 * until it is at most 180 KB. It then writes the image to a fixed file in the external cache and
 * hands that file to CosUploader, whose result reaches the PathCallback through
 * MainThreadUploadCallback. If the file is absent, the callback gets an empty string, and a picker
 * cancel is passed straight through.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.base.BaseActivity;
import app.call2.CosUploader;

public final class AvatarCompressCallback implements OnResultCallbackListener<LocalMedia> {
    public final Context context;
    public final MediaPicker.PathCallback callback;

    public AvatarCompressCallback(BaseActivity activity, MediaPicker.PathCallback callback) {
        this.context = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Only the first picked item is used, and the bitmap is read from its crop output path.
        LocalMedia media = result.get(0);
        media.getCompressPath();
        Bitmap image = BitmapFactory.decodeFile(media.getCutPath());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 循环判断如果压缩后图片是否大于180kb，大于继续压缩
        while (baos.toByteArray().length / 1024 > 180 && quality > 0) {
            quality -= 10;// 每次都减少10
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap finalCompress = BitmapFactory.decodeStream(isBm, null, null);
        // The name is fixed, so each run overwrites the previous avatar file, and the last loop
        // quality is reused for this final write.
        File finalCompressFile = new File(this.context.getExternalCacheDir(), "compress_avatar.jpeg");
        try {
            FileOutputStream fos = new FileOutputStream(finalCompressFile);
            finalCompress.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (finalCompressFile.exists()) {
            CosUploader.getInstance(this.context).uploadFile("jpeg", finalCompressFile.getPath(),
                    new MainThreadUploadCallback(this.callback));
        } else {
            if (this.callback != null) this.callback.onPicked(""); // 压缩异常当作未选择
        }

    }

    @Override
    public void onCancel() {
        if (this.callback != null)
            this.callback.onCancel();
    }
}
