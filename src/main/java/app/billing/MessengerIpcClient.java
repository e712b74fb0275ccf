/*
 * Keeps one process-wide client that queues messenger requests: getInstance lazily creates it with
 * the application context and a single-thread scheduled executor, and enqueue hands each request
 * to the current RequestQueue and returns the request's task for the caller to wait on. When the
 * current queue rejects a request, a new queue takes its place and later requests go there.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import app.executor.NamedThreadFactory;
import app.task.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {
    public static MessengerIpcClient instance;
    public final Context appContext;
    public RequestQueue handler = new RequestQueue(this);
    public int nextId = 1;
    public final ScheduledExecutorService scheduler;

    public MessengerIpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.scheduler = scheduledExecutorService;
        // Only the application context is kept, so the singleton does not hold the caller's
        // context; the first getInstance call's context is the one used.
        this.appContext = context.getApplicationContext();
    }

    public static synchronized MessengerIpcClient getInstance(Context context) {
        MessengerIpcClient messengerIpcClient;
        synchronized (MessengerIpcClient.class) {
            if (instance == null) {
                // Created once under the class lock; unconfigurableScheduledExecutorService keeps
                // callers from casting it back and reconfiguring the one-thread pool.
                instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
            }
            messengerIpcClient = instance;
        }
        return messengerIpcClient;
    }

    public final synchronized Task enqueue(MessengerRequest messengerRequest) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            Log.d("MessengerIpcClient", "Queueing ".concat(messengerRequest.toString()));
        }
        // A full queue is replaced by a fresh one.
        if (!this.handler.tryAdd(messengerRequest)) {
            RequestQueue requestQueue = new RequestQueue(this);
            this.handler = requestQueue;
            requestQueue.tryAdd(messengerRequest);
        }
        // enqueue is synchronized, so swapping handler cannot race another enqueue; the task comes
        // from the request's own completer, whichever queue took the request.
        return messengerRequest.completer.task;
    }
}
