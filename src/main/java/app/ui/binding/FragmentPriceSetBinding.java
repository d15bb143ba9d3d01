/*
 * Holds the chat price page's views, supplied by the caller; each of words, audio and video has a
 * clickable row and a TextView showing its price.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The chat price page: one button and one price text each for words, audio and video.
 */
public final class FragmentPriceSetBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final TextView audio;

  public final View btnAudio;

  public final View btnVideo;

  public final View btnWord;

  public final TextView video;

  public final TextView word;

  /**
   * Arguments come in an interleaved order: the audio text, then the three buttons, then the video
   * and word texts, so calls must keep this order.
   */
  public FragmentPriceSetBinding(final ConstraintLayout rootLayout, final TextView audio,
      final View btnAudio, final View btnVideo, final View btnWord, final TextView video,
      final TextView word) {
    this.rootLayout = rootLayout;
    this.audio = audio;
    this.btnAudio = btnAudio;
    this.btnVideo = btnVideo;
    this.btnWord = btnWord;
    this.video = video;
    this.word = word;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
