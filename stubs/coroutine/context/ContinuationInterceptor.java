// Stand-in for kotlin.coroutines.ContinuationInterceptor.
package coroutine.context;

public interface ContinuationInterceptor extends Element {
    /** Read and dropped by ContextualJob; the lookup key itself is StateHolder.INTERCEPTOR_KEY. */
    int KEY = 0;

    Continuation interceptContinuation(Continuation continuation);
}
