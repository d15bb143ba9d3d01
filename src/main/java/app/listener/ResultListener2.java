/*
 * Single-method callback delivering an int code with an untyped result object.
 */
package app.listener;

public interface ResultListener2 {
    void onResult(int i, Object obj);
}
