/*
 * Receives GiftSender callbacks for a VideoCarouselAdapter; onSent does nothing, and onResult5
 * hands its result to an OcrResultRunnable.
 */
package app.video;

import android.os.Handler;
import android.os.Looper;

import chat.GiftSender;
import app.entrance.OcrResultRunnable;

/** Posts the callback result to the main thread. */
public final class ListStatusListener implements GiftSender.GiftSendCallback {
    public final VideoCarouselAdapter adapter;

    public ListStatusListener(VideoCarouselAdapter adapter) { this.adapter = adapter; }

    @Override public void onSent() {}

    @Override
    public void onResult5(boolean a, boolean b, String text) {
        // A new main-looper Handler is made on each call; b is dropped, and the constant 1 is
        // passed first.
        new Handler(Looper.getMainLooper()).post(new OcrResultRunnable(1, this, text, a));
    }
}
