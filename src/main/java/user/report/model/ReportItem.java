/*
 * Holds one history entry as plain public fields, which the history adapter reads. Either list may
 * be null.
 */
package user.report.model;

import java.util.List;

/**
 * One entry of a report's history (user-report/reply-list): who wrote it (type), the text, when,
 * and its pictures and videos.
 */
public class ReportItem {
    public String type;
    public String content;
    public String createTime;
    public List<String> images;
    public List<ReportVideo> videos;
}
