// Stand-in for kotlin.coroutines.CoroutineContext.Element (also coroutine.ContextElement and coroutine.context.ContextElement).
package coroutine.context;

public interface Element extends CoroutineContext {
    CoroutineKey getKey();
}
