// Stand-in for androidx.core.util.Pools (an AAR that Maven cannot put on a class path): the simple
// object pool that app.pool.SynchronizedPool builds on.
package androidx.core.util;

public final class Pools {
    private Pools() {
    }

    public static class SimplePool<T> {
        private final Object[] pool;
        private int poolSize;

        public SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) throw new IllegalArgumentException("The max pool size must be > 0");
            pool = new Object[maxPoolSize];
        }

        /** The most recently released instance, or null when the pool is empty. */
        @SuppressWarnings("unchecked")
        public T acquire() {
            if (poolSize == 0) return null;
            T instance = (T) pool[--poolSize];
            pool[poolSize] = null;
            return instance;
        }

        /** False when the pool is full; an instance already in the pool throws. */
        public boolean release(T instance) {
            for (int i = 0; i < poolSize; i++) {
                if (pool[i] == instance) throw new IllegalStateException("Already in the pool!");
            }
            if (poolSize == pool.length) return false;
            pool[poolSize++] = instance;
            return true;
        }
    }
}
