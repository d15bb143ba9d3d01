/*
 * Holds five immutable event-store settings (storage cap, load batch size, critical-section
 * timeout, clean-up age and per-row blob limit) and returns them through the BaseEventStoreConfig
 * getters. equals, hashCode and toString all work from these same five values, so two configs
 * built with the same arguments are interchangeable as keys or in comparisons.
 */
package app.adapters;

public final class EventStoreConfig extends BaseEventStoreConfig {
    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public final int getCriticalSectionEnterTimeoutMs() {
        return this.criticalSectionEnterTimeoutMs;
    }

    @Override
    public final long getEventCleanUpAge() {
        return this.eventCleanUpAge;
    }

    @Override
    public final int getLoadBatchSize() {
        return this.loadBatchSize;
    }

    @Override
    public final int getMaxBlobByteSizePerRow() {
        return this.maxBlobByteSizePerRow;
    }

    @Override
    public final long getMaxStorageSizeInBytes() {
        return this.maxStorageSizeInBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The check accepts any BaseEventStoreConfig and compares through its getters, so an
        // instance of another subclass with the same five values is equal to this one; hashCode
        // here is built from the same five fields.
        if (obj instanceof BaseEventStoreConfig) {
            BaseEventStoreConfig config = (BaseEventStoreConfig) obj;
            return this.maxStorageSizeInBytes == config.getMaxStorageSizeInBytes() && this.loadBatchSize == config.getLoadBatchSize() && this.criticalSectionEnterTimeoutMs == config.getCriticalSectionEnterTimeoutMs() && this.eventCleanUpAge == config.getEventCleanUpAge() && this.maxBlobByteSizePerRow == config.getMaxBlobByteSizePerRow();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long storageSize = this.maxStorageSizeInBytes;
        long cleanUpAge = this.eventCleanUpAge;
        // Mixes the fields in declaration order: the storage size is folded to 32 bits by XOR of
        // its two halves, XORed with 1000003 and multiplied by 1000003; then each later field is
        // XORed in and multiplied again, with cleanUpAge folded the same way, and int overflow
        // simply wraps. For instance, a storage size of 5 folds to 5, then 5 ^ 1000003 = 1000006
        // before the first multiply.
        return ((((((((((int) (storageSize ^ (storageSize >>> 32))) ^ 1000003) * 1000003) ^ this.loadBatchSize) * 1000003) ^ this.criticalSectionEnterTimeoutMs) * 1000003) ^ ((int) ((cleanUpAge >>> 32) ^ cleanUpAge))) * 1000003) ^ this.maxBlobByteSizePerRow;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=");
        sb.append(this.maxStorageSizeInBytes);
        sb.append(", loadBatchSize=");
        sb.append(this.loadBatchSize);
        sb.append(", criticalSectionEnterTimeoutMs=");
        sb.append(this.criticalSectionEnterTimeoutMs);
        sb.append(", eventCleanUpAge=");
        sb.append(this.eventCleanUpAge);
        sb.append(", maxBlobByteSizePerRow=");
        return androidx.fragment.app.m_2.p(sb, this.maxBlobByteSizePerRow, "}");
    }
}
