/*
 * Each subclass supplies these numbers. Sizes are in bytes and the critical-section timeout is in
 * milliseconds, as the getter names state.
 */
package app.adapters;

/**
 * Limits of the event store: storage size, events loaded per batch, how long to wait for the
 * database, how old an event may get and the largest payload kept in one row.
 */
public abstract class BaseEventStoreConfig {
    public abstract long getMaxStorageSizeInBytes();

    public abstract int getLoadBatchSize();

    public abstract int getCriticalSectionEnterTimeoutMs();

    public abstract long getEventCleanUpAge();

    public abstract int getMaxBlobByteSizePerRow();
}
