/*
 * Runs one upload round: it loads pending plus new events and posts them. On a response whose
 * "code" is 0 it empties the store; otherwise it writes the queue back with saveQueue.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public final class UploadTask implements Runnable {

    public final Context context;

    public final List events;

    public final int type;

    /**
     * type is passed to EventUploader as the upload type, where -1 filters by "rt", 0 adds all
     * events and other values add none.
     */
    public UploadTask(Context context, ArrayList list, int type) {
        this.context = context;
        this.events = list;
        this.type = type;
    }

    @Override
    public final void run() {
        int uploadType = this.type;
        Context context = this.context;
        try {
            ConcurrentLinkedQueue eventQueue = EventUploader.loadQueue(context, events, uploadType);
            if (!eventQueue.isEmpty()) {
                String responseData = EventUploader.postEvents(context, eventQueue);
                JSONObject responseObject = null;
                // Stays -1, sending the queue back to storage, when the response is empty, not
                // JSON or lacks an integer "code".
                int responseCode = -1;
                try {
                    if (!TextUtils.isEmpty(responseData)) {
                        responseObject = new JSONObject(responseData);
                        responseCode = responseObject.getInt("code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseObject != null && responseCode == 0) {
                    AppUtils.writeLog(context, "");
                    eventQueue.clear();
                } else {
                    EventUploader.saveQueue(context, eventQueue, uploadType);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
