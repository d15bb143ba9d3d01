package app.adapters;

import android.content.Context;

import app.injection.InstanceFactory;
import app.provider.ValueProvider;

/**
 * Only the context provider is injected. The name and version come from the fixed default holders.
 */
public final class DatabaseProvider implements InstanceFactory {
    public final Object contextProvider;
    public final Object dbNameProvider;
    public final Object schemaVersionProvider;

    public DatabaseProvider(ValueProvider contextProvider) {
        this.contextProvider = contextProvider;
        this.dbNameProvider = DatabaseNameProvider.DefaultProviderHolder.INSTANCE;
        this.schemaVersionProvider = DatabaseInstanceProvider.DefaultProviderHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        // Each call constructs a new EventStoreDatabase. The version provider must yield a
        // non-null Integer for the unboxing to succeed.
        return new EventStoreDatabase((Context) ((ValueProvider) this.contextProvider).get(), (String) ((ValueProvider) this.dbNameProvider).get(), ((Integer) ((ValueProvider) this.schemaVersionProvider).get()).intValue());
    }
}
