/*
 * Wraps SimplePool so acquire and release run under one shared lock object; acquire returns null
 * when the pool is empty.
 */
package app.pool;

import androidx.core.util.Pools.SimplePool;

/**
 * 线程安全的对象池，所有操作都在同一把锁下进行
 * */
public class SynchronizedPool<T> extends SimplePool {
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean release(Object instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return (T) super.acquire();
        }
    }
}
