/*
 * Holds a nested flag object that pooled items carry to mark whether they are in the pool.
 */
package util.pool;

/**
 * State that a pooled object carries while it is in or out of its pool.
 */
public final class PoolState {
    public static final class ReleaseTracker {
        // True while the object sits in the pool, false once acquired.
        public volatile boolean released;
    }
}
