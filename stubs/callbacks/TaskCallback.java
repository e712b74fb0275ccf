// Stand-in for a library's merged task-completion callback: hands a finished task's outcome to its target.
package callbacks;

import tasks.TaskHandle;
import work.PendingWork;

public class TaskCallback {
    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onComplete(TaskHandle task) {
        if (target instanceof PendingWork) {
            ((PendingWork) target).settle(task);
        }
    }
}
