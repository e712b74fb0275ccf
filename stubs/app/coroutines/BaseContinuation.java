// Stand-in for kotlin.coroutines.jvm.internal.BaseContinuationImpl.
package app.coroutines;

import coroutine.context.Continuation;

public abstract class BaseContinuation implements Continuation {
    public final Continuation completion;

    public BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    public void releaseIntercepted() {
    }

    @Override
    public String toString() {
        // Class name only, unlike Kotlin's debug-metadata location.
        return "Continuation at " + getClass().getName();
    }
}
