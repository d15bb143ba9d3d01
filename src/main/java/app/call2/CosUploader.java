/*
 * Sends a local file as a multipart form, an ext field plus the file bytes, to the API's uploads
 * path with the usual token header, and passes the url field of the reply's data to the callback.
 * The upload runs asynchronously on the shared client, and each call ends in exactly one callback
 * method.
 */
package app.call2;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads a file to the API server's "uploads" path and hands on the URL it is served at. The
 * callback runs on the HTTP thread.
 */
public final class CosUploader {

    private static CosUploader instance;

    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure();
    }

    public static synchronized CosUploader getInstance(Context context) {
        if (instance == null) instance = new CosUploader();
        return instance;
    }

    /**
     * ext is the file type the server names the upload with ("png", "jpeg", "aac", "mp4", ...).
     */
    public void uploadFile(String ext, String path, final UploadCallback callback) {
        File file = new File(path);
        if (!file.isFile()) {
            // A missing path or a directory fails at once, on the caller's thread rather than the
            // HTTP thread.
            callback.onFailure();
            return;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ext", ext)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        ApiClient.client.newCall(ApiClient.request("uploads").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                String url = "";
                try {
                    // The refusal flag is thrown away, so a refusal's msg fails to parse as JSON
                    // and ends in onFailure with nothing passed to m_2.F; success needs data to be
                    // an object with a non-empty url.
                    url = new JSONObject(ApiClient.unwrap(response.body().string(), new boolean[1])).optString("url");
                } catch (Exception e) {
                } finally {
                    // Closing in finally releases the connection whether or not parsing succeeded.
                    response.close();
                }
                if (url.length() > 0) callback.onSuccess(url);
                else callback.onFailure();
            }
        });
    }
}
