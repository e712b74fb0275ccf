// Stand-in for AndroidX ActivityRecreator's posted runnables: kind 1 marks the token being recreated,
// kind 2 takes the lifecycle callbacks off the application.
package core;

import android.app.Application;

public final class RecreateRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public RecreateRunnable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((RecreateCallbacks) first).currentlyRecreatingToken = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreateCallbacks) second);
        }
    }
}
