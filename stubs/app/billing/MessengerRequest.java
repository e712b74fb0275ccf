// Stand-in for Firebase-IID's MessengerIpcClient request (zzq): one numbered request whose task completes with the reply.
package app.billing;

import app.task.Task;

public final class MessengerRequest {
    public int id;
    public int what;
    public final Completer completer = new Completer();

    public void fail(Exception e) {
        synchronized (completer.task) {
            if (!completer.task.complete) {
                completer.task.exception = e;
                completer.task.complete = true;
            }
        }
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " id=" + id + " oneWay=false}";
    }

    /** Stand-in for TaskCompletionSource: owns the task that the caller waits on. */
    public static final class Completer {
        public final Task task = new Task();
    }
}
