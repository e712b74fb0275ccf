// Stand-in for kotlinx.coroutines CoroutineDispatcher as a coroutine context element.
package tasks;

import coroutine.context.Element;

public interface TaskElement extends Element {
}
