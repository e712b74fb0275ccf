// Stand-in for kotlinx-coroutines' dispatched flow node: hands each value to the callback on the dispatcher,
// with no more values in flight than the pool has permits.
package nodes;

import callback.Callback;
import dispatch.Dispatcher;
import pool.ThreadSafePool;

public final class Node {
    public final ThreadSafePool pool;
    public final Callback callback;
    public final Dispatcher dispatcher;
    public final int flags;

    public Node(ThreadSafePool pool, Callback callback, Dispatcher dispatcher, int flags) {
        this.pool = pool;
        this.callback = callback;
        this.dispatcher = dispatcher;
        this.flags = flags;
    }
}
