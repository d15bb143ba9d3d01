/*
 * Runs one of two UI-thread actions, chosen by mode. Mode 0 takes a CertifyIDActivity from an
 * OcrCallback holder. With the flag set, it posts the image URL to "user-audit/idcard-ocr" with a
 * TaskCallback; otherwise it stores the URL as the back image and loads it with Glide. Any other
 * mode takes the activity from a ListStatusListener's adapter and opens a gift dialog with the
 * URL, but only when that activity is non-null and the flag is set.
 */
package app.entrance;

import androidx.appcompat.app.AppCompatActivity;

import com.belneza.sunshine.R;
import com.belneza.sunshine.user.CertifyIDActivity;

import app.call2.Downloader;
import app.res.DrawableUtils;
import app.task5.TaskCallback;
import app.video.ListStatusListener;
import chat.ImMessageHelper;

import java.util.TreeMap;

public final class OcrResultRunnable implements Runnable {
    public final Object holder;
    public final String imageUrl;
    public final int mode;
    public final boolean success;

    public OcrResultRunnable(int mode, Object holder, String imageUrl, boolean success) {
        this.mode = mode;
        this.holder = holder;
        this.success = success;
        this.imageUrl = imageUrl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        String imageUrl = this.imageUrl;
        boolean success = this.success;
        Object holder = this.holder;
        switch (mode) {
            case 0:
                CertifyIDActivity certifyIDActivity = ((OcrCallback) holder).activity;
                if (success) {
                    certifyIDActivity.getClass();
                    // A TreeMap keeps the request parameters sorted by key; here it holds only
                    // img_url.
                    TreeMap treeMap = new TreeMap();
                    treeMap.put("img_url", imageUrl);
                    Downloader.postAsync("user-audit/idcard-ocr", treeMap, new TaskCallback(5, certifyIDActivity, imageUrl));
                    return;
                }
                // The URL is saved on the activity before the view is updated, and the black
                // background is set before Glide loads the image centerInside over it.
                certifyIDActivity.backImageUrl = imageUrl;
                certifyIDActivity.backImage.setBackground(DrawableUtils.getDrawable(certifyIDActivity, R.color.black));
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(certifyIDActivity).load(imageUrl).centerInside()).into(certifyIDActivity.backImage);
                return;
            default:
                AppCompatActivity activity = ((ListStatusListener) holder).adapter.activity;
                if (activity != null && success) {
                    ImMessageHelper.showGiftDialog(activity, imageUrl);
                    return;
                }
                return;
        }
    }
}
