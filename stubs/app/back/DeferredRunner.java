// Stand-in for AndroidX ComponentActivity's ReportFullyDrawnExecutor: holds the runnable still to run.
package app.back;

public class DeferredRunner {
    public Runnable pending;
}
