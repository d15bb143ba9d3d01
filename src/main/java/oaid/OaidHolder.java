/*
 * Volatile, so a value one thread stores is seen by readers on other threads.
 */
package oaid;

/**
 * The OAID found at start, "" until then.
 */
public final class OaidHolder {
    public static volatile String value;
}
