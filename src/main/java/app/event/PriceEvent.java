/*
 * Only tag is set at construction. Every other field is public and stays false, 0 or null until
 * the sender fills the ones its tag uses; the option lists are raw List types.
 */
package app.event;

import java.util.List;

/**
 * The chat prices: TAG_GET carries all of them with their options, TAG_SET_*_PRICE one new price.
 */
public final class PriceEvent {
    public final String tag;
    public boolean wordEnabled;
    public boolean audioEnabled;
    public boolean videoEnabled;
    public int charmLevel;
    public int wordPrice;
    public int audioPrice;
    public int videoPrice;
    public List wordOptions;
    public List audioOptions;
    public List videoOptions;

    public PriceEvent(String tag) {
        this.tag = tag;
    }
}
