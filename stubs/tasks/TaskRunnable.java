// Stand-in for Play services' priority-setting Runnable wrapper (used by app/executor's NamedThreadFactory).
package tasks;

import android.os.Process;

public final class TaskRunnable implements Runnable {
    public final Runnable delegate;
    public final int priority;

    public TaskRunnable(Runnable delegate, int priority) {
        this.delegate = delegate;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        delegate.run();
    }
}
