/*
 * Key that pairs a base key with a transform, used to turn a found element into the subclass's
 * element type.
 */
package coroutine.context;

import checks.CoroutineIntercepts;
import datastore.HandlerLambda;
import functions.Continuation;

public abstract class AbstractKey implements CoroutineKey {
    public final Continuation transform;
    public final CoroutineKey topKey;

    public AbstractKey(CoroutineKey coroutineKey, HandlerLambda handlerLambda) {
        CoroutineIntercepts.checkNotNullParameter(coroutineKey, "baseKey");
        this.transform = handlerLambda;
        // Chains are flattened. If B wraps plain key C and A wraps B, then A.topKey is B.topKey,
        // which is C.
        this.topKey = coroutineKey instanceof AbstractKey ? ((AbstractKey) coroutineKey).topKey : coroutineKey;
    }

    public final Element tryCast(Element element) {
        CoroutineIntercepts.checkNotNullParameter(element, "element");
        // The transform's result is cast to Element, so what comes back for an element of another
        // type depends on the supplied lambda.
        return (Element) this.transform.invoke(element);
    }
}
