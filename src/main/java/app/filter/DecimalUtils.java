/*
 * The bound is strict, so a gap of 0.01 or more, or any NaN, counts as unequal.
 */
package app.filter;

/**
 * Beauty parameter values are equal when they differ by less than 0.01.
 */
public final class DecimalUtils {
    public static boolean nearlyEqual(double a, double b) {
        return Math.abs(a - b) < 0.01;
    }
}
