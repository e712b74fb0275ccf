// Stand-in for Lottie's LottieResult: a loaded value or the exception that stopped it.
package lottie;

public final class TaskResult {
    public Object value;
    public Throwable exception;
}
