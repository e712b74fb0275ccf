/*
 * A SimplePool whose acquire and release both run under one private lock, so threads sharing the
 * pool take turns touching its stored instances. release rejects a null instance before taking the
 * lock.
 */
package app.pool;

import checks.CoroutineIntercepts;

import pools.SimplePool;

public final class SynchronizedPool extends SimplePool {

    public final Object lock;

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize, 1);
        this.lock = new Object();
    }

    @Override
    public final boolean release(Object instance) {
        CoroutineIntercepts.checkParameterNotNull(instance, "instance");
        synchronized (this.lock) {
            return super.release(instance);
        }
    }

    @Override
    public final Object acquire() {
        synchronized (this.lock) {
            return super.acquire();
        }
    }

}
