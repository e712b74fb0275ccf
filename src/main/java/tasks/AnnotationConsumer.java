package tasks;

/**
 * Posted for server replies that need nothing on screen: 1 the suspension report (E403), 2 the
 * user-info sync (FM1).
 */
public final class AnnotationConsumer implements Runnable {
    public final int kind;

    public AnnotationConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
