/*
 * Batches result records in memory and uploads them through UploadTask. add queues a record and,
 * once the queue holds at least reportCount records, starts a background thread given a callback
 * to this requester. sendReports drains up to pageCount pages of reportCount records each.
 */
package app.login2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.upload.UploadTask;

/**
 * Collects the SDK's result records and sends them on in pages of reportCount once enough have
 * gathered, through the SDK's log uploader.
 */
public final class ReportRequester {
    public static volatile ReportRequester instance;
    public Context context;
    /**
     * This value is both the page size and the send threshold; it defaults to 100 records.
     */
    public long reportCount = 100L;
    public int pageCount;
    public boolean busy;
    public final ReportQueue counter = new ReportQueue();

    public static ReportRequester getInstance() {
        if (instance == null) {
            synchronized (ReportRequester.class) {
                if (instance == null) {
                    instance = new ReportRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Queues one record; a full page starts sending, one run at a time.
     */
    public final void add(Context context, String record) {
        // The latest caller's context replaces the stored one, and uploads use whichever was
        // stored last.
        this.context = context;
        counter.add(record);
        // With the default of 100, the hundredth record starts the thread. The busy flag then
        // stops a second thread from starting, since nothing here clears it.
        if (!busy && counter.getCount() >= reportCount) {
            busy = true;
            new Thread(new ReportCountTask(new ReportCallback(this))).start();
        }
    }

    public final void sendReports() {
        for (int page = 0; page < pageCount; page++) {
            ArrayList<String> records = counter.take((int) reportCount);
            // An empty take means the queue is drained, so the remaining pages are skipped.
            if (records.isEmpty()) {
                return;
            }
            // run is called directly, so the uploads happen one after another on the current
            // thread.
            new UploadTask(context, records, 0).run();
        }
    }

    public static final class ReportCallback {
        public final ReportRequester requester;

        public ReportCallback(ReportRequester requester) {
            this.requester = requester;
        }
    }

    /**
     * Records waiting to be sent.
     */
    public static final class ReportQueue {
        /**
         * The methods below lock this queue's monitor around every read and write of the list.
         */
        public final List<String> records = new ArrayList<>();

        public synchronized void add(String record) {
            records.add(record);
        }

        public synchronized long getCount() {
            return records.size();
        }

        public synchronized ArrayList<String> take(int max) {
            // Clearing the subList view removes those records from the backing list. With 250
            // queued and max 100, the first 100 are returned and 150 stay.
            List<String> head = records.subList(0, Math.min(max, records.size()));
            ArrayList<String> page = new ArrayList<>(head);
            head.clear();
            return page;
        }
    }
}
