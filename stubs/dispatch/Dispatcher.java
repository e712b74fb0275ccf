// Stand-in for the store billing client's main-thread dispatcher: runs each posted action on the main looper.
package dispatch;

import android.os.Handler;
import android.os.Looper;

public final class Dispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The coroutine library's limited-parallelism form (InvoiceHtml); actions still run on the main looper. */
    public Dispatcher(int parallelism) {
    }

    public final void post(Object action) {
        handler.post((Runnable) action);
    }
}
