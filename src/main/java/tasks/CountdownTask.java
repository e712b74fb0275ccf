package tasks;

import java.util.Date;

import krt.invoice.maker.Fragment.FM1;

/**
 * Kind 19: one tick of the invoice tab's special-offer countdown. FM1.updateCountdown shows the
 * time left until end and posts this task again one second later while time remains.
 */
public final class CountdownTask implements Runnable {
    public final FM1 fragment;
    public final int kind;
    public final Date end;

    public CountdownTask(FM1 fragment, int kind, Date end) {
        this.fragment = fragment;
        this.kind = kind;
        this.end = end;
    }

    @Override
    public final void run() {
        fragment.updateCountdown(end);
    }
}
