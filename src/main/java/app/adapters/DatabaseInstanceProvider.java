/*
 * Supplies the static EventStoreDatabase.instance value through the Provider interface, with one
 * shared provider kept in DefaultProviderHolder.
 */
package app.adapters;

import javax.inject.Provider;

public final class DatabaseInstanceProvider implements Provider {

    public static final class DefaultProviderHolder {
        public static final DatabaseInstanceProvider INSTANCE = new DatabaseInstanceProvider();
    }

    @Override
    public final Object get() {
        return EventStoreDatabase.instance;
    }
}
