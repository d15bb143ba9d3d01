/*
 * Immutable. The constructor that is called decides hasValue: the two-argument form leaves value
 * at 0, the three-argument form stores the given digit.
 */
package app.decoder;

/**
 * The text of a decoded block, the bit position where it ended and, when a numeric pair ended
 * with a single digit, that digit.
 */
public final class DecodeResult {
    public final int position;
    public final String text;
    /**
     * hasValue is the only way to tell a real trailing digit 0 from no digit, since value is 0 in
     * both cases.
     */
    public final boolean hasValue;
    public final int value;

    public DecodeResult(int position, String text) {
        this.position = position;
        this.text = text;
        this.hasValue = false;
        this.value = 0;
    }

    public DecodeResult(int position, String text, int value) {
        this.position = position;
        this.text = text;
        this.hasValue = true;
        this.value = value;
    }
}
