/*
 * Runs each submitted command at once on the calling thread, so its exceptions reach the caller.
 */
package app.billing;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
