/*
 * Turns off DefaultItemAnimator's change animation, so rows changed in place are rebound without a
 * cross-fade; the other animations stay.
 */
package animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * List animations without the cross-fade on changed rows, so a row updated in place (pinned,
 * renamed) does not blink.
 */
public final class ConversationItemAnimator extends DefaultItemAnimator {
    public ConversationItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
