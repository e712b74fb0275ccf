/*
 * Base for a context element that also acts as a one-entry coroutine context identified by its
 * key. get and minusKey defer to TaskRunner's polymorphic helpers, passing this element and the
 * requested key. fold applies the operation once, and plus hands the merge to CombinedContext.
 */
package coroutine.context;

import checks.CoroutineIntercepts;
import tasks.TaskRunner;

import functions.Operation;

public abstract class AbstractElement implements Element {
    public final CoroutineKey key;

    public AbstractElement(CoroutineKey coroutineKey) {
        this.key = coroutineKey;
    }

    @Override // coroutine.context.Element
    public Element get(CoroutineKey coroutineKey) {
        return TaskRunner.getPolymorphicElement(this, coroutineKey);
    }

    @Override // coroutine.context.Element
    public final CoroutineKey getKey() {
        return this.key;
    }

    @Override // coroutine.context.Element
    public CoroutineContext minusKey(CoroutineKey coroutineKey) {
        return TaskRunner.minusPolymorphic(this, coroutineKey);
    }

    @Override // coroutine.context.Element
    public final Object fold(Object obj, Operation operation) {
        // A single element folds in one step: the operation gets the accumulator and this element,
        // and its result is returned directly.
        return operation.invoke(obj, this);
    }

    @Override // coroutine.context.Element
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        CoroutineIntercepts.checkNotNullParameter(coroutineContext, "context");
        // The null check runs first, so a null argument fails, naming "context", before any merge
        // is tried.
        return CombinedContext.plus(this, coroutineContext);
    }
}
