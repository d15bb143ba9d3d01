/*
 * Asynchronous versions of ApiClient's getRequest and postRequest, built on the same request
 * builders, plus a disk cache for downloads. enqueue is the one place where an OkHttp callback
 * becomes a single onResult4 call, with "" for any failure. downloadToCache checks the cache on
 * the caller's thread and starts a background thread only when the file is missing.
 */
package app.call2;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous calls to the app's HTTP API. The callback runs on the HTTP thread, not the main
 * thread, and gets what ApiClient describes: the reply's `data` as text on success ("true" or
 * "false" for a boolean, JSON text for an object or array); a refusal shows the server's `msg`
 * as a toast and gives "", as does a failed connection.
 */
public final class Downloader {

    public interface ResultCallback {
        void onResult4(String result);
    }

    private static void enqueue(Request request, final ResultCallback callback) {
        ApiClient.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellations arrive here and become "".
                if (callback != null) callback.onResult4("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result;
                try {
                    // read may already have posted a refusal's message to the main thread before
                    // it returns "".
                    result = ApiClient.read(response);
                } catch (Exception e) {
                    result = "";
                } finally {
                    response.close();
                }
                // The callback runs after the response is closed, and a null callback makes the
                // call fire-and-forget.
                if (callback != null) callback.onResult4(result);
            }
        });
    }

    public static void fetchUrl(String pathAndQuery, ResultCallback callback) {
        enqueue(ApiClient.request(pathAndQuery).build(), callback);
    }

    public static void postAsync(String path, Map params, ResultCallback callback) {
        enqueue(ApiClient.postRequestBuilder(path, params).build(), callback);
    }

    /**
     * Keeps a copy of the URL in the cache folder, named after the URL, and downloads it only when
     * no copy is there. The listener may be null (a pre-fetch).
     */
    public static void downloadToCache(Context context, final String url, final ApiClient.DownloadListener listener) {
        if (url == null || url.length() == 0) {
            if (listener != null) listener.onFailure();
            return;
        }
        String name = Integer.toHexString(url.hashCode());
        int dot = url.lastIndexOf('.');
        // The extension is kept only when its last dot follows the last slash and it is at most 5
        // characters including the dot: ".../photo.jpg" adds ".jpg", while ".../a.b/file" and
        // ".../x.backup" add nothing.
        if (dot > url.lastIndexOf('/') && url.length() - dot <= 5) name += url.substring(dot);
        final File file = new File(new File(context.getCacheDir(), "download"), name);
        // An existing file counts as complete because downloadFile creates it only by renaming a
        // finished .part; in that case the listener runs on the caller's thread without any
        // network call.
        if (file.exists()) {
            if (listener != null) listener.onComplete(file);
            return;
        }
        // Each cache miss starts its own thread, and the listener is called from that thread.
        new Thread(() -> ApiClient.downloadFile(url, file, listener)).start();
    }
}
