/*
 * Creates named threads in one of three modes chosen by the constructor. The delegate and name
 * fields change type with the mode, so each branch of newThread casts them back to what its
 * constructor stored.
 */
package app.executor;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import runner.WrappingRunnable;
import tasks.TaskRunnable;

public final class NamedThreadFactory implements ThreadFactory
{
  // 0: disk I/O threads numbered by an AtomicInteger, 1: threads from the default factory with a fixed name, 2: threads named by a prefix and an AtomicLong counter
  public final int mode;
  public final Object delegate;
  public final Serializable name;

  public NamedThreadFactory(String threadName)
  {
    this.mode = 1;
    this.delegate = Executors.defaultThreadFactory();
    this.name = threadName;
  }

  public NamedThreadFactory(String prefix, AtomicLong counter)
  {
    this.mode = 2;
    this.name = prefix;
    this.delegate = counter;
  }

  public NamedThreadFactory(DiskIoExecutor executor)
  {
    this.mode = 0;
    this.delegate = executor;
    // Here the name field holds the counter, not a string; it starts at 0, so the first thread is
    // arch_disk_io_0 and the next arch_disk_io_1.
    this.name = new AtomicInteger(0);
  }

  @Override
  public final Thread newThread(Runnable runnable)
  {
    switch (this.mode)
    {
    case 0:
    {
      Thread thread = new Thread(runnable);
      thread.setName("arch_disk_io_" + ((AtomicInteger)this.name).getAndIncrement());
      return thread;
    }
    case 1:
    {
      // The default factory builds the thread, and every thread from this mode gets the same fixed
      // name.
      Thread thread = ((ThreadFactory)this.delegate).newThread(new TaskRunnable(runnable, 0));
      thread.setName((String)this.name);
      return thread;
    }
    default:
    {
      Thread thread = Executors.defaultThreadFactory().newThread(new WrappingRunnable(runnable));
      // The name is the prefix plus the counter's value before increment. For example, prefix
      // "worker-" with the counter at 5 gives "worker-5" and leaves the counter at 6.
      thread.setName((String)this.name + ((AtomicLong)this.delegate).getAndIncrement());
      return thread;
    }
    }
  }
}
