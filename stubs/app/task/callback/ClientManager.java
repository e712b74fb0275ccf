// Stand-in for play-services-base's GoogleApiManager: the client table and the handler that takes telemetry.
package app.task.callback;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClientManager {
    public final Map entries = new ConcurrentHashMap();
    public Handler handler;
    public boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
