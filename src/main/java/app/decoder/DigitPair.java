/*
 * Immutable. Because 10 marks a missing digit, readers must compare first and second with 10
 * before treating them as the digits 0 to 9.
 */
package app.decoder;

/**
 * Two decoded digits and the bit position just past them; 10 stands for "no digit" (FNC1).
 */
public final class DigitPair {
    public final int position;
    public final int first;
    public final int second;

    public DigitPair(int position, int first, int second) {
        this.position = position;
        this.first = first;
        this.second = second;
    }
}
