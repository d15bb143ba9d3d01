/*
 * Callback contract: onResult3 delivers one result object together with an integer hashCode.
 */
package app.callback2;

public interface ResultCallback {
    void onResult3(int hashCode, Object result);
}
