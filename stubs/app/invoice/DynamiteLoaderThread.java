// Stand-in for Play Services' DynamiteLoaderV2 thread: the idle "GmsDynamite" thread whose class loader is read.
package app.invoice;

public final class DynamiteLoaderThread extends Thread {
    public DynamiteLoaderThread(ThreadGroup group) {
        super(group, "GmsDynamite");
        setDaemon(true);
    }

    @Override
    public void run() {
        synchronized (this) {
            try {
                wait();
            } catch (InterruptedException e) {
                // Ends the thread.
            }
        }
    }
}
