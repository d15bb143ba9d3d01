/*
 * Immutable holder of two references, read directly through the public first and second fields.
 */
package apk;

/**
 * Two values returned together (e.g. the APK Signing Block and its offset).
 */
public final class ValuePair<A, B> {
    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
