// Stand-in for Lottie's LottieTask: holds the result and the success and failure listeners that app.back.DispatchRunnable (kind 9) notifies.
package lottie;

import java.util.ArrayList;

public class AnimationTask {
    public final ArrayList<ResultListener> successListeners = new ArrayList<>();
    public final ArrayList<ResultListener> failureListeners = new ArrayList<>();
    public volatile TaskResult result;
}
