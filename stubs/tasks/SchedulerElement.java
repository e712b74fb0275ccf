// Stand-in for kotlinx.coroutines ExecutorCoroutineDispatcher: a dispatcher backed by an executor.
package tasks;

public interface SchedulerElement extends TaskElement {
}
