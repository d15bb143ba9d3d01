/*
 * Plays short sounds from a raw resource or a local path on one background HandlerThread, created
 * on the first play. play filters repeats by remembering currentResId or currentUrl, then hands
 * the load to MediaStartTask. stop clears those fields at once and stops the MediaPlayer on the
 * same thread, so posted work runs in call order. A sound still marked current is not restarted
 * until stop clears it.
 */
package app.call.observer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;

/**
 * # 类名: MusicPlayer
 * 播放音乐
 *
 **/

public final class MusicPlayer {
    public final Context appContext;
    public final MediaPlayer mediaPlayer;
    /**
     * Null until the first play; a stop before that returns at once.
     */
    public Handler handler;
    /**
     * -1 means no resource is current; it is compared against the id passed to play.
     */
    public int currentResId;
    public String currentUrl;

    public MusicPlayer(Context context) {
        appContext = context.getApplicationContext();
        mediaPlayer = new MediaPlayer();
        currentResId = -1;
        currentUrl = "";
    }

    public void play(String url, int resourceId, boolean isLoop) {

        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("Handler-MediaPlayer");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        if (TextUtils.isEmpty(url) && -1 == resourceId) {
            return;
        }

        // A resource that is still marked current is ignored; for example, playMatchSound twice in
        // a row plays once until stop or completion.
        if (-1 != resourceId && currentResId == resourceId) {
            return;
        }

        if (!TextUtils.isEmpty(url) && TextUtils.equals(currentUrl, url)) {
            return;
        }

        // Network addresses are not played
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }

        AssetFileDescriptor assetFileDescriptor = null;

        // A local url is recorded as current and no descriptor is opened; the task reads
        // currentUrl instead.
        if (!TextUtils.isEmpty(url) && m_2.w(url)) {
            currentUrl = url;
        } else if (-1 != resourceId) {
            currentResId = resourceId;
            // The descriptor is opened here on the calling thread and passed to the task along
            // with the loop flag.
            assetFileDescriptor = appContext.getResources().openRawResourceFd(resourceId);
            if (assetFileDescriptor == null) {
                return;
            }
        }

        handler.post(new MediaStartTask(this, assetFileDescriptor, isLoop));
    }

    public void playMatchSound() {
        play("", R.raw.match, false);
    }

    public void stop() {
        if (handler == null) {
            return;
        }

        // When nothing is current there is nothing to stop, so no task is posted.
        if (-1 == currentResId && TextUtils.isEmpty(currentUrl)) {
            return;
        }

        // Cleared here rather than on the handler thread, so a play right after this call is not
        // taken for the sound being stopped.
        currentResId = -1;
        currentUrl = "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
        });
    }
}
