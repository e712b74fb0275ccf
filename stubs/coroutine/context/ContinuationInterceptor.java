// Stand-in for kotlin.coroutines.ContinuationInterceptor.
package coroutine.context;

/**
 * Has no releaseInterceptedContinuation, which the Kotlin interface declares.
 */
public interface ContinuationInterceptor extends Element {
    Continuation interceptContinuation(Continuation continuation);
}
