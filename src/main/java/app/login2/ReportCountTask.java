/*
 * Runnable that works out how many report pages to send and then triggers the requester's send. It
 * reads the page size from DeviceInfoStore, defaulting to 100, and divides the counter's count by
 * it.
 */
package app.login2;

import util.DeviceInfoStore;

public final class ReportCountTask implements Runnable
{
    public final ReportRequester.ReportCallback callback;

    public ReportCountTask(ReportRequester.ReportCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        callback.requester.reportCount = DeviceInfoStore.getLong(callback.requester.context, "reportCount", 100L);
        // With no counter or a zero count, nothing is sent and busy keeps its value.
        if (callback.requester.counter != null && callback.requester.counter.getCount() > 0L)
        {
            // Rounds up: 250 records at 100 per page gives 2.5, so 3 pages.
            callback.requester.pageCount = (int)Math.ceil((float)callback.requester.counter.getCount() / (float)callback.requester.reportCount);
            callback.requester.sendReports();
            callback.requester.busy = false;
        }
    }
}
