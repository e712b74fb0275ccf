// Stand-in for a library's pending unit of work that waits on a task handle and keeps its outcome.
package work;

import tasks.TaskHandle;

public class PendingWork {
    public final Object handle;
    public Object outcome;
    public boolean done;

    public PendingWork(TaskHandle handle) {
        this.handle = handle;
    }

    public synchronized void settle(TaskHandle task) {
        outcome = task.isSuccessful() ? task.getResult() : task.getException();
        done = true;
    }
}
