// Stand-in for kotlinx-coroutines-play-services' DirectExecutor: runs a task's listener on the completing thread.
package executors;

import java.util.concurrent.Executor;

public final class TaskExecutor {
    public static final Executor EXECUTOR = Runnable::run;

    private TaskExecutor() {
    }
}
