/*
 * Lazily creates one process-wide ExecutorHolder, together with its DiskIoExecutor, on first
 * request.
 */
package app.executor;

public final class ExecutorHolder extends androidx.arch.core.executor.TaskExecutor
{
  public static volatile ExecutorHolder instance;
  public final DiskIoExecutor diskExecutor;

  public ExecutorHolder()
  {
    this.diskExecutor = new DiskIoExecutor();
  }

  public static ExecutorHolder getInstance()
  {
    // The volatile read skips the lock once the instance is set; the recheck under the lock keeps
    // racing threads from building two instances.
    ExecutorHolder current = instance;
    if (current != null)
      return current;
    synchronized (ExecutorHolder.class)
    {
      if (instance == null)
        instance = new ExecutorHolder();
    }
    return instance;
  }
}
