/*
 * Context with no elements. get always returns null, minusKey returns this same object, and fold
 * returns the starting value untouched. plus returns the other context, so adding anything to the
 * empty context yields that context unchanged.
 */
package coroutine.context;

import checks.CoroutineIntercepts;

import java.io.Serializable;

import functions.Operation;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final int hashCode() {
        // Every instance hashes to 0. equals is not overridden, so equality is identity.
        return 0;
    }

    @Override // coroutine.context.CoroutineContext
    public final Element get(CoroutineKey coroutineKey) {
        CoroutineIntercepts.checkNotNullParameter(coroutineKey, "key");
        return null;
    }

    @Override // coroutine.context.CoroutineContext
    public final CoroutineContext minusKey(CoroutineKey coroutineKey) {
        CoroutineIntercepts.checkNotNullParameter(coroutineKey, "key");
        return this;
    }

    @Override // coroutine.context.CoroutineContext
    public final Object fold(Object obj, Operation operation) {
        // The operation is never called, so a fold that counts elements starting from 0 returns 0.
        return obj;
    }

    @Override // coroutine.context.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        CoroutineIntercepts.checkNotNullParameter(coroutineContext, "context");
        // The null check still runs, so a null argument throws rather than being returned.
        return coroutineContext;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
