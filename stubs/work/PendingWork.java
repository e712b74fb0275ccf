// Stand-in for a library's pending unit of work that waits on a task handle and keeps its outcome.
package work;

import tasks.TaskHandle;

public class PendingWork {
    public Object handle;
    public Object outcome;
    public boolean done;

    public synchronized void settle(TaskHandle task) {
        outcome = task.isSuccessful() ? task.getResult() : task.getException();
        done = true;
    }
}
