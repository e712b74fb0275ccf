// Stand-in for kotlinx-coroutines' bounded semaphore pool: at most size permits at once.
package pool;

import java.util.concurrent.Semaphore;

public final class ThreadSafePool {
    public final Semaphore permits;

    public ThreadSafePool(int size) {
        this.permits = new Semaphore(size);
    }
}
