/*
 * Continuation base that carries a coroutine context and a slot for its intercepted continuation.
 * The context is fixed at construction, by default taken from the completion, and getContext
 * passes it through CoroutineIntercepts.checkNotNull before returning it. releaseIntercepted waits
 * for the intercepted SafeResult to leave UNDECIDED, calls detachChild on a
 * CancellableContinuation state, then stores DisposedMarker.
 */
package app.coroutines;

import checks.CoroutineIntercepts;

import coroutine.context.Element;
import coroutine.context.CoroutineContext;
import coroutine.context.Continuation;
import coroutine.context.ContinuationInterceptor;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import jobs.CancellableContinuation;
import jobs.CoroutineSingletons;

import results.SafeResult;

import state.StateHolder;

public abstract class ContextualJob extends BaseContinuation {
  /**
   * Replaced with DisposedMarker by releaseIntercepted, whatever it held before.
   */
  public transient Continuation intercepted;

  public final CoroutineContext _context;

  /**
   * A null completion leaves the context null.
   */
  public ContextualJob(Continuation completion) {
    this(completion, completion != null ? completion.getContext() : null);
  }

  public ContextualJob(Continuation completion, CoroutineContext context) {
    super(completion);
    this._context = context;
  }

  @Override
  public CoroutineContext getContext() {
    CoroutineContext context = this._context;
    CoroutineIntercepts.checkNotNull(context);
    return context;
  }

  @Override
  public void releaseIntercepted() {
    Continuation current = this.intercepted;
    // Nothing to detach when no interception happened or the slot points back to this continuation
    // itself.
    if (current != null && current != this) {
      Element element = this.getContext().get(StateHolder.INTERCEPTOR_KEY);
      CoroutineIntercepts.checkNotNull(element);
      ContinuationInterceptor interceptor = (ContinuationInterceptor) element;
      // Assumes the intercepted continuation is a SafeResult; any other type fails this cast.
      SafeResult result = (SafeResult) current;
      AtomicReferenceFieldUpdater updater;
      // spin until the state is no longer the placeholder
      do {
        updater = SafeResult.stateUpdater;
      } while (updater.get(result) == CoroutineSingletons.UNDECIDED);

      Object state = updater.get(result);
      CancellableContinuation cancellable = null;
      if (state instanceof CancellableContinuation) {
        cancellable = (CancellableContinuation) state;
      }

      if (cancellable != null) {
        cancellable.detachChild();
      }
    }

    this.intercepted = DisposedMarker.INSTANCE;
  }
}
