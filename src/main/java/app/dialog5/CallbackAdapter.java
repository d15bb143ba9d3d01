/*
 * Wraps a SignInDialog as a SignWeekAdapter.SignAction and declares no methods of its own.
 */
package app.dialog5;

import app.sign.SignWeekAdapter;

public final class CallbackAdapter implements SignWeekAdapter.SignAction {
    public final SignInDialog delegate;
    public CallbackAdapter(SignInDialog delegate) {
        this.delegate = delegate;
    }
}
