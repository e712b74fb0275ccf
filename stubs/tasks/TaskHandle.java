// Stand-in for play-services-tasks' Task as the app awaits it: completes once with a result, an exception or cancellation.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.task.BaseTask;
import callbacks.TaskCallback;
import executors.TaskListener;

public class TaskHandle extends BaseTask {
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;
    private final List callbacks = new ArrayList();

    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    /**
     * Wraps a failure in a plain RuntimeException where Play services throws
     * RuntimeExecutionException, and a canceled task returns its result instead of throwing
     * CancellationException.
     */
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public void addCallback(TaskCallback callback) {
        synchronized (this) {
            if (!complete) {
                callbacks.add(callback);
                return;
            }
        }
        callback.onComplete(this);
    }

    public void addOnCompleteListener(final Executor executor, final TaskListener listener) {
        addCallback(new TaskCallback(0, null) {
            @Override
            public void onComplete(final TaskHandle task) {
                executor.execute(() -> listener.onComplete(task));
            }
        });
    }
}
