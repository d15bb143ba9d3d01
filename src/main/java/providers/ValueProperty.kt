package providers

/**
 * A value that can be supplied on demand.
 */
interface ValueProperty<T>
