// Stand-in for the SVGA player's SVGAParser (R8-moved to svga), not served: there is no SVGA decoder here, so a
// source always yields an empty video item, delivered on the main thread.
package svga;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SvgaLoader {

    public interface LoadCallback {
        void onLoaded(SvgaVideoItem videoItem);

        void onLoadFailed();
    }

    public final Context context;

    public SvgaLoader(Context context) {
        this.context = context;
    }

    public void loadFromUrl(URL url, LoadCallback callback, Object playCallback) {
        deliver(url.toString(), callback);
    }

    public void loadFromAssets(String name, LoadCallback callback, Object playCallback) {
        deliver(name, callback);
    }

    /**
     * Fails only on a null or empty source; the library's parser also reports failed downloads and
     * decodes.
     */
    void deliver(String source, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (source == null || source.isEmpty()) {
                callback.onLoadFailed();
            } else {
                callback.onLoaded(new SvgaVideoItem(source));
            }
        });
    }
}
