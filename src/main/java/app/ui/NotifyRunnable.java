/*
 * Carries the two flags parsed from the action list to the callback's onResult2, and does nothing
 * when the callback is null.
 */
package app.ui;

public final class NotifyRunnable implements Runnable {
    public final GreetHelper.BoolResultCallback listener;
    public final boolean hasVideo;
    public final boolean hasAudio;

    public NotifyRunnable(GreetHelper.BoolResultCallback greetPermCallback, boolean hasVideo,
                          boolean hasAudio) {
        this.listener = greetPermCallback;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
    }

    @Override
    public final void run() {
        GreetHelper.BoolResultCallback boolResultCallback = listener;
        if (boolResultCallback != null) {
            boolResultCallback.onResult2(hasVideo, hasAudio);
        }
    }
}
