// Stand-in for AndroidX ActivityRecreator's posted runnables: kind 1 marks the token being recreated,
// kind 2 takes the lifecycle callbacks off the application.
package androidx.appcompat.widget;

import android.app.Application;

import core.RecreateCallbacks;

public final class k_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public k_2(Object first, Object second, int kind) {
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
