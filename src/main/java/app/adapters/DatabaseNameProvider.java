/*
 * Provider that returns the fixed event database name; DefaultProviderHolder keeps one shared
 * instance, created when the holder class is first used.
 */
package app.adapters;

import javax.inject.Provider;

/**
 * Stateless. Supplies the file name of the event database.
 */
public final class DatabaseNameProvider implements Provider {

    public static final class DefaultProviderHolder {
        public static final DatabaseNameProvider INSTANCE = new DatabaseNameProvider();
    }

    @Override
    public final Object get() {
        return EventStoreDatabase.DB_NAME;
    }
}
