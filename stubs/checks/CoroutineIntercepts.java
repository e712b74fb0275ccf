// Stand-in for kotlin.jvm.internal.Intrinsics, plus kotlin.coroutines.intrinsics.intercepted.
package checks;

import app.coroutines.ContextualJob;

import coroutine.context.Continuation;
import coroutine.context.ContinuationInterceptor;
import coroutine.context.CoroutineContext;

import functions.Operation;

public final class CoroutineIntercepts {

    private CoroutineIntercepts() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // The message here names only the parameter, unlike Kotlin's, which also names the
            // calling class and method.
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void throwUninitialized(String propertyName) {
        // Throws IllegalStateException here, unlike Kotlin, which throws
        // UninitializedPropertyAccessException with this message.
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    /**
     * The continuation as the context's interceptor wraps it (itself when there is none), made once
     * and kept in the continuation's intercepted field.
     */
    public static Continuation intercepted(ContextualJob continuation) {
        Continuation current = continuation.intercepted;
        if (current == null) {
            CoroutineContext context = continuation.getContext();
            Object interceptor = context.fold(null, new Operation() {
                @Override
                public Object invoke(Object found, Object element) {
                    return found == null && element instanceof ContinuationInterceptor ? element : found;
                }
            });
            current = interceptor != null
                    ? ((ContinuationInterceptor) interceptor).interceptContinuation(continuation)
                    : continuation;
            continuation.intercepted = current;
        }
        return current;
    }
}
