/*
 * Holds the context a suspended computation runs in and resumes it with a result object.
 */
package coroutine.context;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
