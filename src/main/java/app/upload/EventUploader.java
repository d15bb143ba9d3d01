/*
 * Keeps a small store of pending event JSON strings, read and written through AppUtils, and sends
 * them in one POST. loadQueue runs under a lock on the class: it reads the stored events back,
 * empties the store, appends new events and trims the result to ten. postEvents joins the queue
 * into one JSON array, passes it through Helper.guulam, URL-encodes it and posts it, returning the
 * body of a 200 response or an empty string. saveQueue writes what is left back to the store, and
 * UploadTask calls the three in that order.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;

import app.util2.AppUtils;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.a.c_2;
import cn.com.chinatelecom.account.api.e.g_2;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventUploader extends cn.com.chinatelecom.account.api.d.a_2 {

    public static final int ANY_CODE = 0;

    public static String postEvents(Context context, ConcurrentLinkedQueue queue) {
        JSONArray jsonArray = new JSONArray();
        // responseBody starts as the text of an empty array and is replaced only when
        // Helper.guulam and the URL encoding both succeed.
        String responseBody = jsonArray.toString();
        if (!queue.isEmpty()) {
            for (Object event : queue) {
                try {
                    // Entries that are not valid JSON objects are skipped, so the array can be
                    // shorter than the queue.
                    jsonArray.put(new JSONObject((String) event));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String responseData = "";
        int length = jsonArray.length();
        // If no entry parsed, no request is made and the empty responseData is returned.
        if (length > 0) {
            // encrypt the request body
            String json = jsonArray.toString();
            if (!TextUtils.isEmpty(json)) {
                try {
                    responseBody = URLEncoder.encode(Helper.guulam(context, json), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // make PostRequest
            String uploadUrl = g_2.c();
            int responseCode = 0;
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(uploadUrl).openConnection();
                urlConnection.setRequestProperty("accept", "*/*");
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                // Connect and read are each limited to 5000 ms; a timeout lands in the catch below
                // and an empty string is returned.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.setUseCaches(false);
                urlConnection.addRequestProperty("Accept-Charset", "UTF-8");
                if (!TextUtils.isEmpty(responseBody)) {
                    DataOutputStream httpOutputStream = new DataOutputStream(new BufferedOutputStream(urlConnection.getOutputStream()));
                    httpOutputStream.write(responseBody.getBytes("UTF-8"));
                    httpOutputStream.flush();
                    httpOutputStream.close();
                } else {
                    urlConnection.connect();
                }
                responseCode = urlConnection.getResponseCode();
                // Only a 200 body is read; any other status leaves responseData empty, which
                // UploadTask treats as a failed upload.
                if (responseCode == 200) {
                    inputStream = urlConnection.getInputStream();
                    StringBuilder responseBuilder = new StringBuilder();
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    while (true) {
                        String responseLine = bufferedReader.readLine();
                        if (responseLine != null) {
                            responseBuilder.append(responseLine);
                            // Each line is followed by a newline, so the returned text always ends
                            // with one.
                            responseBuilder.append("\n");
                        } else {
                            responseData = responseBuilder.toString();
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return responseData;
    }

    public static ConcurrentLinkedQueue loadQueue(Context context, List uploadList, int uploadType) {
        // Concurrent loadQueue calls run one at a time under the class lock.
        synchronized (EventUploader.class) {
            ConcurrentLinkedQueue cachedQueue = new ConcurrentLinkedQueue();
            // load cached event
            String logContent = AppUtils.readLogContent(context);
            if (!TextUtils.isEmpty(logContent)) {
                byte[] decode = Helper.dneulret(c_2.a(logContent));
                String logJsonContent = new String(decode);
                try {
                    JSONArray jsonArray = new JSONArray(logJsonContent);
                    int length = jsonArray.length();
                    // The i <= 10 bound reads at most eleven stored events (indexes 0 to 10); the
                    // trim below then cuts the total to ten.
                    for (int i = 0; i < length && i <= 10; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            cachedQueue.add(jsonObject.toString());
                        }
                    }
                    // The store is emptied only after every entry read has parsed; a parse failure
                    // jumps to the catch and leaves the store as it was.
                    AppUtils.writeLog(context, "");
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            // add Incoming event
            if (uploadType == -1) {
                JSONObject eventObject;
                for (Object eventJson : uploadList) {
                    try {
                        eventObject = new JSONObject((String) eventJson);
                        int responseCode = eventObject.getInt("rt");
                        if (responseCode != 0) {
                            cachedQueue.add(eventJson);
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            } else if (uploadType == 0) {
                cachedQueue.addAll(uploadList);
            }
            // pop the older
            while (cachedQueue.size() > 10) {
                cachedQueue.poll();
            }
            return cachedQueue;
        }
    }

    public static void saveQueue(Context context, ConcurrentLinkedQueue queue, int uploadType) {
        JSONArray jsonArray = new JSONArray();
        if (!queue.isEmpty()) {
            int count = 0;
            for (Object eventJson : queue) {
                try {
                    JSONObject event = new JSONObject((String) eventJson);
                    // For type -1, events with an "rt" of 0 are skipped by continue before count
                    // grows, so they do not use up space.
                    if (uploadType == -1) {
                        int responseCode = event.getInt("rt");
                        if (responseCode == 0) {
                            continue;
                        }
                    }
                    jsonArray.put(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Counting after the put, with the break at count 11, keeps up to eleven events;
                // an event that failed to parse still counts.
                count++;
                if (count > 10) {
                    break;
                }
            }
        }
        String saveContent = null;
        // An empty array, or Helper.eneulret throwing and leaving saveContent null, writes
        // nothing, so the store keeps whatever it held.
        if (jsonArray.length() > 0) {
            String originContent = jsonArray.toString();
            try {
                saveContent = Helper.eneulret(originContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            saveContent = "";
        }
        if (!TextUtils.isEmpty(saveContent)) {
            AppUtils.writeLog(context, saveContent);
        }
    }
}
