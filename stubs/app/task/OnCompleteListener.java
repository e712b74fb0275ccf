// Stand-in for play-services-tasks' OnCompleteListener: told when a task finishes.
package app.task;

public interface OnCompleteListener {
    void onComplete(BaseTask task);
}
