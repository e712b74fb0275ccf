// Stand-in for play-services-measurement's service client (zzlj): queues remote calls and runs them on the worker.
package analytics;

import android.os.Handler;
import android.os.Looper;

public class RemoteServiceClient {
    public final MeasurementCore core;
    public boolean initialized = true;

    public RemoteServiceClient(MeasurementCore core) {
        this.core = core;
    }

    public void checkThread() {
        core.checkThread();
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * This stub names the same package whatever app runs, while the measurement library takes it
     * from the running app.
     */
    public RequestInfo buildRequestInfo(boolean includeMetadata) {
        return new RequestInfo("krt.invoice.maker", includeMetadata);
    }

    public void enqueue(Runnable task) {
        Looper looper = Looper.myLooper();
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(task);
    }
}
