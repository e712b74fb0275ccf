// Stand-in for kotlin.coroutines.CombinedContext, with the default body of CoroutineContext.plus.
package coroutine.context;

import functions.Operation;

/** A context of two or more elements: the ones in left, then element. */
final class CombinedContext implements CoroutineContext {
    final CoroutineContext left;
    final Element element;

    CombinedContext(CoroutineContext left, Element element) {
        this.left = left;
        this.element = element;
    }

    /** The left context joined with the right one; an element of the right replaces one with the same key. */
    public static CoroutineContext plus(CoroutineContext left, CoroutineContext right) {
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
        return plus(this, context);
    }
}
