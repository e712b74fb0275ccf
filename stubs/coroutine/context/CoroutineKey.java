// Stand-in for kotlin.coroutines.CoroutineContext.Key.
package coroutine.context;

public interface CoroutineKey {
}
