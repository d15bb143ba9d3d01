// Stand-in for firebase-components' OptionalProvider (com.google.firebase:firebase-components, not served): a provider that is set once, later, and tells the handler that waits for it.
package ga;

import javax.inject.Provider;

import app.adapters.MultiModeCallback;

public final class ProviderHolder {
    /** The value before provide() is called: it provides null. */
    public static final Provider UNSET = () -> null;

    public volatile Provider value = UNSET;
    public MultiModeCallback callback;
}
