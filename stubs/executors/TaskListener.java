// Stand-in for kotlinx-coroutines-play-services' await listener: resumes the waiting continuation with the task's outcome.
package executors;

import java.util.concurrent.CancellationException;

import jobs.CancellableContinuation;
import tasks.TaskHandle;

public final class TaskListener {
    public final CancellableContinuation continuation;

    public TaskListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    public void onComplete(TaskHandle task) {
        Exception exception = task.getException();
        if (exception != null) {
            continuation.resumeWith(exception);
        } else if (task.canceled) {
            // On a canceled task the library cancels the continuation; here the continuation is
            // resumed with a CancellationException.
            continuation.resumeWith(new CancellationException("Task " + task + " was cancelled normally."));
        } else {
            continuation.resumeWith(task.getResult());
        }
    }
}
