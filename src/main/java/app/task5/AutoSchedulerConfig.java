/*
 * Concrete SchedulerConfig holding a clock and a priority-to-settings map, both required non-null
 * at construction, with value equality over those two parts.
 */
package app.task5;

import java.util.Map;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.time.Clock;

public final class AutoSchedulerConfig extends SchedulerConfig {
    public final Clock clock;
    public final Map<Priority, ConfigValue> values;

    /**
     * A null argument throws NullPointerException naming the field; the clock is checked first.
     */
    public AutoSchedulerConfig(Clock clock, Map<Priority, ConfigValue> values) {
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (values == null) {
            throw new NullPointerException("Null values");
        }
        this.values = values;
    }

    @Override
    public final Clock getClock() {
        return this.clock;
    }

    @Override
    public final Map<Priority, ConfigValue> getValues() {
        return this.values;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality accepts any SchedulerConfig and compares through its getters, so another
        // implementation with an equal clock and map counts as equal.
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
            Clock otherClock = schedulerConfig.getClock();
            if (!this.clock.equals(otherClock) || !this.values.equals(schedulerConfig.getValues())) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes both parts' hashes, so two instances of this class that are equal under equals get
        // the same hash.
        return (this.clock.hashCode() ^ 1000003) * 1000003 ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
