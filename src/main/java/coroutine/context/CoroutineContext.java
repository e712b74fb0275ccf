/*
 * Collection of elements looked up by CoroutineKey, supporting lookup, removal by key, folding
 * over all elements and merging with another context.
 */
package coroutine.context;

import functions.Operation;

public interface CoroutineContext {

    CoroutineContext minusKey(CoroutineKey coroutineKey);

    Element get(CoroutineKey coroutineKey);

    Object fold(Object obj, Operation operation);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
