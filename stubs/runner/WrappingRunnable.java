// Stand-in for a library's Runnable wrapper (used by app/executor's NamedThreadFactory): runs the wrapped task.
package runner;

public final class WrappingRunnable implements Runnable {
    public final Runnable delegate;

    public WrappingRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.run();
    }
}
