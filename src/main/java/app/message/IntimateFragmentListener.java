/*
 * Holds a MessageIntimateFragment as the intimate list adapter's listener and declares no methods
 * of its own.
 */
package app.message;

import app.chat.IntimateListAdapter;
import com.belneza.sunshine.message.MessageIntimateFragment;

public final class IntimateFragmentListener implements IntimateListAdapter.Listener {
    public final MessageIntimateFragment fragment;

    public IntimateFragmentListener(MessageIntimateFragment fragment) {
        this.fragment = fragment;
    }
}
