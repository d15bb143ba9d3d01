/*
 * Builds requests against a configurable base URL, adds the signed-in user's token only for that
 * base URL, sends them through one shared OkHttpClient and turns each reply envelope into text.
 * request and postRequestBuilder are also used by Downloader and CosUploader, which enqueue the
 * same requests asynchronously, while call, fetchText and downloadFile block the calling thread.
 * unwrap only parses the envelope, and read also hands a refusal's message to the main thread.
 * Every failure path returns "" or calls onFailure instead of throwing.
 */
package app.call2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.io.IOException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Blocking calls to the app's HTTP API; call them off the main thread.
 *
 * The server answers {"code":0,"msg":"...","data":...}. code 0 hands on `data` as text (objects
 * and arrays as JSON, true/false as "true"/"false", a missing or null data as ""). Any other code
 * is a refusal: `msg` shows as a toast and the caller gets "" (Downloader's callbacks too), as
 * after a failed connection.
 */
public final class ApiClient {

    /**
     * One client carries all API, upload and socket traffic, so they share its connection pool; a
     * read may wait up to 30 seconds once the 15-second connect has succeeded.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /**
     * Set on the first baseUrl() call and then reused, so later changes to the system property are
     * not picked up.
     */
    private static String baseUrl;

    public interface DownloadListener {
        void onComplete(File file);

        void onFailure();
    }

    /**
     * The API base URL is a setting: the system property "sunshine.api" when set, else the string
     * resource api_base_url (the stand-in server on 127.0.0.1).
     */
    public static String baseUrl() {
        if (baseUrl == null) {
            String url = System.getProperty("sunshine.api");
            if (TextUtils.isEmpty(url)) url = MainApplication.appContext.getString(R.string.api_base_url);
            baseUrl = url.endsWith("/") ? url : url + "/";
        }
        return baseUrl;
    }

    /**
     * A path is put after the base URL. The sign-ins' web APIs (graph.qq.com, api.weixin.qq.com)
     * go to their stand-ins when the system property "sunshine.outside" names them, host first.
     */
    static String absolute(String pathOrUrl) {
        String outside = System.getProperty("sunshine.outside");
        if (!TextUtils.isEmpty(outside) && (pathOrUrl.startsWith("https://graph.qq.com/") || pathOrUrl.startsWith("https://api.weixin.qq.com/"))) {
            return outside + pathOrUrl.substring(8);
        }
        // Full URLs pass through unchanged, and a path loses one leading slash, so "/user/info"
        // and "user/info" both resolve to baseUrl() + "user/info".
        return pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://") ? pathOrUrl : baseUrl() + (pathOrUrl.startsWith("/") ? pathOrUrl.substring(1) : pathOrUrl);
    }

    static Request.Builder request(String pathOrUrl) {
        String url = absolute(pathOrUrl);
        Request.Builder builder = new Request.Builder().url(url);
        String token = User.getInstance().token;
        // The token header is sent only when the resolved URL starts with the base URL, so
        // absolute URLs to other hosts never carry it.
        if (!TextUtils.isEmpty(token) && url.startsWith(baseUrl())) builder.header("token", token);
        return builder;
    }

    static Request.Builder postRequestBuilder(String path, Map<?, ?> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                // Keys and values are turned into strings, and a null value is sent as an empty
                // field rather than skipped; the map's iteration order decides the field order.
                form.add(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        return request(path).post(form.build());
    }

    /**
     * Reads the envelope: `data` as text on success; on a refusal `msg` (or "false" when the server
     * sent none) with refused set to true at index 0.
     */
    static String unwrap(String body, boolean[] refused) {
        try {
            JSONObject json = new JSONObject(body);
            // A missing code falls back to -1, so an envelope without code is treated as a
            // refusal.
            if (json.optInt("code", -1) == 0) {
                Object data = json.opt("data");
                // String.valueOf gives JSON text for an object or array, "true"/"false" for a
                // boolean and plain digits for a number.
                return data == null || data == JSONObject.NULL ? "" : String.valueOf(data);
            }
            refused[0] = true;
            String msg = json.optString("msg");
            // An empty msg becomes "false", so the text is never empty on a refusal; read()
            // discards it, but direct callers can still check refused[0].
            return TextUtils.isEmpty(msg) ? "false" : msg;
        } catch (Exception e) {
            // A body that is not JSON, such as an HTML error page or empty text, yields "" with
            // refused left false, so read() returns it as an empty success.
            return "";
        }
    }

    /**
     * The reply's data as text; a refusal shows the server's message as a toast and gives "".
     */
    static String read(Response response) throws IOException {
        boolean[] refused = new boolean[1];
        // body().string() buffers the whole body and can be read only once, so nothing may consume
        // the body before this call.
        String result = unwrap(response.body().string(), refused);
        if (refused[0]) {
            final String msg = result;
            // The message goes to m_2.F through the main looper because read runs on HTTP or
            // worker threads.
            new Handler(Looper.getMainLooper()).post(() -> androidx.fragment.app.m_2.F(msg));
            return "";
        }
        return result;
    }

    private static String call(Request request) {
        // try-with-resources closes the response and releases its connection even when read
        // throws.
        try (Response response = client.newCall(request).execute()) {
            return read(response);
        } catch (Exception e) {
            // IOExceptions and every other error collapse to "", which callers cannot tell apart
            // from a refusal.
            return "";
        }
    }

    public static String postRequest(String path, Map params) {
        return call(postRequestBuilder(path, params).build());
    }

    public static String getRequest(String pathAndQuery) {
        return call(request(pathAndQuery).build());
    }

    /**
     * The body of any URL as it is (no envelope), or "" on failure.
     */
    public static String fetchText(String url) {
        try (Response response = client.newCall(request(url).build()).execute()) {
            // A non-2xx status gives "" without reading the body; no envelope is parsed here, so
            // nothing reaches m_2.F.
            return response.isSuccessful() ? response.body().string() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Saves the URL's body to file (through a temporary file, so a broken download leaves no
     * partial file) and tells the listener, which may be null.
     */
    public static void downloadFile(String url, File file, DownloadListener listener) {
        // Writing to a sibling ".part" file keeps the target absent until the whole body is on
        // disk, and the rename stays within one directory.
        File part = new File(file.getPath() + ".part");
        try (Response response = client.newCall(request(url).build()).execute()) {
            if (!response.isSuccessful()) throw new Exception("HTTP " + response.code());
            File dir = file.getParentFile();
            // The mkdirs result is ignored; if the folder cannot be made, FileOutputStream throws
            // and the catch reports failure.
            if (dir != null) dir.mkdirs();
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            // A failed rename is handled like a broken download: the part file is deleted and
            // onFailure runs.
            if (!part.renameTo(file)) throw new Exception("rename");
        } catch (Exception e) {
            part.delete();
            if (listener != null) listener.onFailure();
            return;
        }
        // onComplete is outside the try, so an exception thrown by the listener is not turned into
        // an onFailure call; both callbacks run on the thread that called downloadFile.
        if (listener != null) listener.onComplete(file);
    }
}
