/*
 * Immutable value. position lets the next read start where this character ended.
 */
package app.decoder;

/**
 * One decoded character and the bit position just past it.
 */
public final class CharResult {
    public final char ch;
    public final int position;

    public CharResult(char ch, int position) {
        this.ch = ch;
        this.position = position;
    }
}
