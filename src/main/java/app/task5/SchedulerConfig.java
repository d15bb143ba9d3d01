/*
 * Per-priority scheduling settings plus a clock, and the retry delay computed from them;
 * AutoSchedulerConfig supplies both. Every priority passed to computeDelay needs a ConfigValue
 * entry, or getMinDelay throws NullPointerException.
 */
package app.task5;

import com.google.auto.value.AutoValue;

import java.util.Map;
import java.util.Set;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.time.Clock;

@AutoValue
public abstract class SchedulerConfig {
    public enum Requirement {
        NETWORK_UNMETERED,
        DEVICE_IDLE,
        DEVICE_CHARGING
    }

    public abstract Clock getClock();

    public abstract Map<Priority, ConfigValue> getValues();

    /**
     * Delay is 3^(attempt-1) * minDelay * factor, raised to the time still remaining and capped at
     * maxDelay. Example: minDelay 1000 and attempt 2 give factor log 10000 / log 1000 ≈ 1.33 and
     * 4000; attempt 1 takes the log of 0, so the factor is 1 and the delay minDelay.
     */
    public final long computeDelay(Priority eventType, long time, int attempt) {
        long remaining = time - getClock().getTime();
        ConfigValue configValue = getValues().get(eventType);

        long minDelay = configValue.getMinDelay();
        int retries = attempt - 1;
        long base = minDelay > 1L ? minDelay : 2L;

        // back off exponentially, scaled by a factor of at least 1
        double factor = Math.max(1.0, Math.log(10000.0) / Math.log(base * retries));

        return Math.min(Math.max((long) (Math.pow(3.0, retries) * minDelay * factor), remaining), configValue.getMaxDelay());
    }

    @AutoValue
    public abstract static class ConfigValue {
        public abstract long getMinDelay();

        public abstract Set<Requirement> getRequirements();

        public abstract long getMaxDelay();

        @AutoValue.Builder
        public abstract static class Builder {}
    }
}
