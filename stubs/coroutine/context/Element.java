// Stand-in for kotlin.coroutines.CoroutineContext.Element.
package coroutine.context;

public interface Element extends CoroutineContext {
    CoroutineKey getKey();
}
