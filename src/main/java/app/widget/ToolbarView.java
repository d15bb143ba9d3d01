/*
 * Holds three views of the chat screen's video strip, stored once in the constructor. Unlike the
 * binding classes, it does not implement ViewBinding and has no root.
 */
package app.widget;

import android.view.View;

/**
 * The video strip at the top of the chat screen: its container, the VideoView and the cover shown
 * until the video plays.
 */
public final class ToolbarView {
    public final View videoContainer;
    public final View videoView;
    public final View coverImage;

    public ToolbarView(View videoContainer, View videoView, View coverImage) {
        this.videoContainer = videoContainer;
        this.videoView = videoView;
        this.coverImage = coverImage;
    }
}
