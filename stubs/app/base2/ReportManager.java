// Stand-in for a library's report uploader (the owner of these shrunk lambdas is not served): it keeps the reports it is given and counts its retries.
package app.base2;

import java.util.ArrayList;
import java.util.List;

public class ReportManager {
    public final List reports = new ArrayList();
    public int retryCount;

    public void updateList(List list) {
        reports.clear();
        reports.addAll(list);
    }

    /** There is no report service here, so a retry sends nothing. */
    public void retryUpload() {
    }

    /** A retry of the manager's upload, run later. */
    public static final class RetryTask {
        public final ReportManager manager;

        public RetryTask(ReportManager manager) {
            this.manager = manager;
        }
    }
}
