/*
 * Object pools that wrap a fixed-size pool. acquire creates an instance when the pool is empty,
 * and release resets an instance before returning it. Poolable instances also have their recycled
 * flag updated on each acquire and release, so misuse can be detected.
 */
package o;

import android.util.Log;

public final class ObjectPools {
    /**
     * Used by create, where pooled objects need no clearing.
     */
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public final void reset(Object obj) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        RecycleStateVerifier getStateVerifier();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    /**
     * Decorator that adds creation and reset to a plain ObjectPool. The inner pool only stores and
     * hands back instances.
     */
    static final class CreatingPool<T> implements PoolSupport.ObjectPool<T> {
        private final PoolSupport.ObjectPool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        CreatingPool(PoolSupport.ObjectPool<T> pool, Factory<T> factory2, Resetter<T> resetter2) {
            this.pool = pool;
            this.factory = factory2;
            this.resetter = resetter2;
        }

        @Override // o.PoolSupport.ObjectPool
        public final T acquire() {
            T instance = this.pool.acquire();
            // A null from the inner pool means it is empty, so the pool grows through the factory
            // instead of failing.
            if (instance == null) {
                instance = this.factory.create();
                Log.isLoggable("FactoryPools", 2);
            }
            // The recycled flag is cleared here, so an object taken from the pool counts as live
            // again.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(false);
            }
            return instance;
        }

        /**
         * The object is marked recycled and reset before it is stored. The return value is the
         * inner pool's answer, so a full fixed-size pool can refuse the object.
         */
        @Override // o.PoolSupport.ObjectPool
        public final boolean release(T t) {
            if (t instanceof Poolable) {
                ((Poolable) t).getStateVerifier().setRecycled(true);
            }
            this.resetter.reset(t);
            return this.pool.release(t);
        }
    }

    /**
     * Creates a pool that keeps at most size idle instances. Objects are not cleared on release.
     */
    public static <T extends Poolable> PoolSupport.ObjectPool<T> create(int size, Factory<T> factory) {
        return new CreatingPool(new PoolSupport.FixedSizePool(size), factory, NO_OP_RESETTER);
    }

    /**
     * Creates a pool that holds up to 20 idle lists. Each list is cleared on release, so the next
     * acquire gets an empty list.
     */
    public static <T> PoolSupport.ObjectPool<java.util.List<T>> createListPool() {
        return new CreatingPool(new PoolSupport.FixedSizePool(20), new Factory<java.util.List<T>>() {
            @Override
            public final java.util.List<T> create() {
                return new java.util.ArrayList<T>();
            }
        }, new Resetter<java.util.List<T>>() {
            @Override
            public final void reset(java.util.List<T> list) {
                list.clear();
            }
        });
    }
}
