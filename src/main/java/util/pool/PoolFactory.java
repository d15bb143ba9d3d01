/*
 * Builds object pools that fall back to a Factory when empty. They mark Poolable objects as
 * released or in use and run a Resetter before an object goes back to the pool. synchronizedPool
 * wraps an androidx SynchronizedPool of the given capacity with a resetter that does nothing.
 */
package util.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class PoolFactory {
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public final void reset(Object o) {}
    };

    public static FactoryPool synchronizedPool(int size, Factory factory) {
        Pools.SynchronizedPool pool = new Pools.SynchronizedPool<>(size);
        Resetter resetter = NO_OP_RESETTER;
        return new FactoryPool(pool, factory, resetter);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.SynchronizedPool<T> pool, Factory<T> factory,
                    Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // An empty pool returns null, so a new object is created, and this is logged only when
            // verbose logging is enabled for the "FactoryPools" tag.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Marks the object as in use, whether it came from the pool or was just created.
            if (result instanceof Poolable) {
                ((Poolable)result).getPoolState().released = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable)instance).getPoolState().released = true;
            }
            // The flag is set and the resetter runs before pool.release, so an object the full
            // pool refuses, reported by a false return, is still marked released and reset.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    public interface Poolable {
        PoolState.ReleaseTracker getPoolState();
    }
}
