// Stand-in for play-services-tasks' TaskImpl: a task finished with a result, an exception or cancellation.
package app.task;

public class Task extends BaseTask {
    public boolean complete;
    public boolean cancelled;
    public Exception exception;

    @Override
    public boolean isSuccessful() {
        return complete && !cancelled && exception == null;
    }

    @Override
    public Exception getException() {
        return exception;
    }
}
