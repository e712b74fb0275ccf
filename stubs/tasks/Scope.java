// Stand-in for kotlinx.coroutines CoroutineScope: the context a store's work runs in.
package tasks;

import coroutine.context.CoroutineContext;

public interface Scope {
    CoroutineContext getCoroutineContext();
}
