/*
 * Copies six freshly built lists into GreetListFragment's backing lists and refreshes the display.
 * The first two lists also decide whether their cards are shown: an empty list hides its card with
 * GONE and skips that adapter's notify. The remaining four are copied into the fragment by
 * constructor position and refreshed together through refreshAdapters.
 */
package app.greet;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ListRefreshRunnable implements Runnable {
    public final GreetListFragment fragment;
    /**
     * Only references are kept, so the caller's lists must not change before run executes.
     */
    public final List images;
    public final List audios;
    public final List texts;
    public final List textImages;
    public final List textAudios;
    public final List textImageAudios;

    public ListRefreshRunnable(
            GreetListFragment greetListFragment,
            ArrayList arraylist,
            ArrayList arraylist1,
            ArrayList arraylist2,
            ArrayList arraylist3,
            ArrayList arraylist4,
            ArrayList arraylist5) {
        fragment = greetListFragment;
        images = arraylist;
        audios = arraylist1;
        texts = arraylist2;
        textImages = arraylist3;
        textAudios = arraylist4;
        textImageAudios = arraylist5;
    }

    @Override
    public final void run() {
        // Each target is cleared before addAll, so a rerun replaces items rather than appending to
        // them.
        fragment.textItems.clear();
        // The first constructor list fills textItems and controls textCard; with zero items, the
        // card is hidden and textAdapter is not notified.
        if (images.size() == 0) {
            fragment.textCard.setVisibility(View.GONE);
        } else {
            fragment.textCard.setVisibility(View.VISIBLE);
            fragment.textItems.addAll(images);
            fragment.textAdapter.notifyDataSetChanged();
        }
        fragment.audioItems.clear();
        java.util.List list = audios;
        // audios works the same way for audioCard and audioAdapter.
        if (list.size() == 0) {
            fragment.audioCard.setVisibility(View.GONE);
        } else {
            fragment.audioCard.setVisibility(View.VISIBLE);
            fragment.audioItems.addAll(list);
            fragment.audioAdapter.notifyDataSetChanged();
        }
        fragment.textImageItems.clear();
        // Targets follow position: the third list fills textImageItems, the fourth textAudioItems,
        // the fifth textImageAudioItems and the sixth imageAudioItems.
        fragment.textImageItems.addAll(texts);
        fragment.textAudioItems.clear();
        fragment.textAudioItems.addAll(textImages);
        fragment.textImageAudioItems.clear();
        fragment.textImageAudioItems.addAll(textAudios);
        fragment.imageAudioItems.clear();
        fragment.imageAudioItems.addAll(textImageAudios);
        fragment.refreshAdapters();
    }
}
