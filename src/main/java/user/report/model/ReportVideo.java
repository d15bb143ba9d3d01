/*
 * Pairs a video's address with the address of its cover picture. Both are fixed at construction.
 */
package user.report.model;

/**
 * A video of a report reply: the file and its cover picture.
 */
public class ReportVideo {
    public final String video;
    public final String cover;

    public ReportVideo(String video, String cover) {
        this.video = video;
        this.cover = cover;
    }
}
