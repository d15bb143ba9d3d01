/*
 * Creates a new EventStoreDatabase on every get() from three providers: the injected context
 * provider, plus fixed holder instances for the name and the schema version.
 */
package app.adapters;

import android.content.Context;

import javax.inject.Provider;

public final class DatabaseProvider implements Provider {
    public final Object contextProvider;
    public final Object dbNameProvider;
    public final Object schemaVersionProvider;

    public DatabaseProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
        this.dbNameProvider = DatabaseNameProvider.DefaultProviderHolder.INSTANCE;
        this.schemaVersionProvider = DatabaseInstanceProvider.DefaultProviderHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        // The version value is cast to Integer and unboxed, so its provider must yield a non-null
        // Integer.
        return new EventStoreDatabase((Context) ((Provider) this.contextProvider).get(), (String) ((Provider) this.dbNameProvider).get(), ((Integer) ((Provider) this.schemaVersionProvider).get()).intValue());
    }
}
