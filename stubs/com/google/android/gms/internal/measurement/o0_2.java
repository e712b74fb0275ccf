// Stand-in for a shrinker-merged utility class: kotlin listOf(x) and kotlin CoroutineContext.plus.
package com.google.android.gms.internal.measurement;

import coroutine.context.CoroutineContext;
import coroutine.context.CoroutineKey;
import coroutine.context.Element;
import coroutine.context.EmptyCoroutineContext;

import functions.Operation;

import java.util.Collections;
import java.util.List;

public final class o0_2 {

    private o0_2() {
    }

    /** A one-element read-only list. */
    public static List v(Object element) {
        return Collections.singletonList(element);
    }

    /** The element joined with the context; an element of the context replaces one with the same key. */
    public static CoroutineContext B(Element element, CoroutineContext context) {
        return plus(element, context);
    }

    static CoroutineContext plus(CoroutineContext left, CoroutineContext right) {
        if (right == EmptyCoroutineContext.INSTANCE) {
            return left;
        }
        return (CoroutineContext) right.fold(left, new Operation() {
            @Override
            public Object invoke(Object accumulated, Object added) {
                Element element = (Element) added;
                CoroutineContext rest = ((CoroutineContext) accumulated).minusKey(element.getKey());
                return rest == EmptyCoroutineContext.INSTANCE ? element : new CombinedContext(rest, element);
            }
        });
    }

    /** A context of two or more elements: the ones in left, then element. */
    static final class CombinedContext implements CoroutineContext {
        final CoroutineContext left;
        final Element element;

        CombinedContext(CoroutineContext left, Element element) {
            this.left = left;
            this.element = element;
        }

        @Override
        public Element get(CoroutineKey key) {
            Element found = element.get(key);
            return found != null ? found : left.get(key);
        }

        @Override
        public Object fold(Object initial, Operation operation) {
            return operation.invoke(left.fold(initial, operation), element);
        }

        @Override
        public CoroutineContext minusKey(CoroutineKey key) {
            if (element.get(key) != null) {
                return left;
            }
            CoroutineContext newLeft = left.minusKey(key);
            if (newLeft == left) {
                return this;
            }
            return newLeft == EmptyCoroutineContext.INSTANCE ? element : new CombinedContext(newLeft, element);
        }

        @Override
        public CoroutineContext plus(CoroutineContext context) {
            return o0_2.plus(this, context);
        }
    }
}
