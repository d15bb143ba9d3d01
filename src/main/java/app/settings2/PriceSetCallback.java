/*
 * Handles the reply to a price change: only the exact reply true counts as success, and then a
 * PriceEvent is posted whose tag and price field match the type, with 1 for word, 2 for video and
 * 3 for audio.
 */
package app.settings2;

import androidx.fragment.app.m_2;

import app.event.PriceEvent;
import app.call2.Downloader;
import util.EventBusHelper;

public final class PriceSetCallback implements Downloader.ResultCallback {
    public final int type;
    public final int price;

    public PriceSetCallback(int type, int price) {
        this.type = type;
        this.price = price;
    }

    @Override
    public final void onResult4(String result) {
        // A null or any other reply returns before any event, so the fragment keeps showing the
        // old price.
        if (result == null || !result.equals("true")) return;
        m_2.F("已调整");
        switch (type) {
            case 1: {
                PriceEvent e = new PriceEvent("TAG_SET_WORD_PRICE");
                e.wordPrice = price;
                EventBusHelper.post(e);
                break;
            }
            case 2: {
                PriceEvent e = new PriceEvent("TAG_SET_VIDEO_PRICE");
                e.videoPrice = price;
                EventBusHelper.post(e);
                break;
            }
            case 3: {
                PriceEvent e = new PriceEvent("TAG_SET_AUDIO_PRICE");
                e.audioPrice = price;
                EventBusHelper.post(e);
                break;
            }
            // Types outside 1 to 3 post TAG_SET_DEFAULT with no price, which only redraws the
            // labels.
            default:
                EventBusHelper.post(new PriceEvent("TAG_SET_DEFAULT"));
                break;
        }
    }
}
