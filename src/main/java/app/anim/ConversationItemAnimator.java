/*
 * Disables only DefaultItemAnimator's change animation; adds, moves and removals keep their
 * default animations.
 */
package app.anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the user and conversation lists: inserts and removals animate, a changed row
 * is redrawn in place without the cross-fade.
 */
public final class ConversationItemAnimator extends DefaultItemAnimator {
    public ConversationItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
