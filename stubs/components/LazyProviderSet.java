// Stand-in for firebase-components' LazySet (com.google.firebase:firebase-components, not served): a set whose providers are only read once the set itself is first read.
package components;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;

public final class LazyProviderSet {
    /** Providers added before the set was read. */
    public final Set<Provider> pendingProviders = ConcurrentHashMap.newKeySet();
    /** The values, null until the set is first read. */
    public volatile Set values;
}
