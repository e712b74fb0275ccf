// Stand-in for kotlinx.coroutines.internal.DispatchedContinuation: a continuation with a reusable-state slot.
package results;

import coroutine.context.Continuation;
import coroutine.context.CoroutineContext;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class SafeResult implements Continuation {
    public static final AtomicReferenceFieldUpdater<SafeResult, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(SafeResult.class, Object.class, "state");

    public Continuation continuation;
    public volatile Object state;

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object value) {
        // Resumes on the caller's thread; the real class dispatches through its dispatcher.
        continuation.resumeWith(value);
    }
}
