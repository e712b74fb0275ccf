// Stand-in for kotlinx.coroutines.CancellableContinuationImpl.
package jobs;

import coroutine.context.Continuation;
import coroutine.context.CoroutineContext;

public class CancellableContinuation implements Continuation {
    public final int resumeMode;
    public final Continuation delegate;
    private final Object lock = new Object();
    private boolean suspended;
    private boolean resumed;
    private Object result;

    public CancellableContinuation(int resumeMode, Continuation delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
    }

    /** Links to a parent job; this stand-in has no job hierarchy, so there is none to link to. */
    public void initCancellability() {
    }

    /**
     * The value when it came before this call; else the caller suspends and the value goes on to
     * the delegate when it comes.
     */
    public Object getResult() {
        synchronized (lock) {
            if (resumed) {
                return result;
            }
            suspended = true;
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object value) {
        synchronized (lock) {
            if (resumed) {
                throw new IllegalStateException("Already resumed");
            }
            resumed = true;
            result = value;
            if (!suspended) {
                return;
            }
        }
        delegate.resumeWith(value);
    }

    /** Drops the link to a parent job; this stand-in has no job hierarchy, so there is none. */
    public void detachChild() {
    }
}
