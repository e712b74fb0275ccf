// Stand-in for Glide's Executors: MAIN_THREAD runs callbacks on the main looper.
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CallbackExecutors {
    public static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;

    private CallbackExecutors() {
    }
}
