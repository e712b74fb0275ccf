// Stand-in for AndroidX ProcessLifecycleOwner: the process-wide started/resumed counters and their lifecycle.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    // started counter
    public int p;
    // resumed counter
    public int q;
    // pause sent
    public boolean r = true;
    // stop sent
    public boolean s = true;
    public final LifecycleRegistry u = new LifecycleRegistry();
}
