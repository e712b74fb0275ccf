// Stand-in for play-services-tasks' Task: the outcome of an asynchronous call.
package app.task;

public abstract class BaseTask {
    public abstract boolean isSuccessful();

    public abstract Exception getException();
}
