/*
 * Owns a fixed pool of four threads for disk work, each named arch_disk_io_N by a
 * NamedThreadFactory in its disk mode.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DiskIoExecutor extends androidx.arch.core.executor.TaskExecutor
{
  public final Object lock = new Object();
  public final ExecutorService diskIO;

  public DiskIoExecutor()
  {
    this.diskIO = Executors.newFixedThreadPool(4, new NamedThreadFactory(this));
  }
}
