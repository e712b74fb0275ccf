// Stand-in for Lottie's LottieListener: receives a task's value or exception.
package lottie;

public interface ResultListener {
    void onResult(Object result);
}
