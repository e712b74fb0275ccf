// Stand-in for AndroidX activity FullyDrawnReporter: reports fully drawn once no reporter is still pending.
package app.back;

import functions.NullaryFunction;

public class DrawTracker {
    public NullaryFunction reportFullyDrawn;
    public int reporterCount;
    public boolean reportPosted;
    public boolean reported;

    public static void report(DrawTracker tracker) {
        synchronized (tracker) {
            tracker.reportPosted = false;
            if (tracker.reporterCount == 0 && !tracker.reported) {
                tracker.reportFullyDrawn.invoke();
                tracker.reported = true;
            }
        }
    }
}
