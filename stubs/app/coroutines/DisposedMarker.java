// Stand-in for kotlin.coroutines.jvm.internal.CompletedContinuation: marks a released continuation.
package app.coroutines;

import coroutine.context.Continuation;
import coroutine.context.CoroutineContext;

/**
 * Single shared continuation marker whose getContext and resumeWith both throw
 * IllegalStateException.
 */
public final class DisposedMarker implements Continuation {
    public static final DisposedMarker INSTANCE = new DisposedMarker();

    private DisposedMarker() {
    }

    @Override
    public CoroutineContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void resumeWith(Object value) {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public String toString() {
        return "This continuation is already complete";
    }
}
