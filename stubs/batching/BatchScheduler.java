// Stand-in for a library's batching buffer: collects items and writes them to a sink on flush.
package batching;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class BatchScheduler {
    private final List buffer = new ArrayList();
    private Consumer sink;

    /** Writes the buffered items; unless force is set, an empty buffer writes nothing. */
    public synchronized void flush(boolean force) {
        if (buffer.isEmpty() && !force) {
            return;
        }
        List batch = new ArrayList(buffer);
        buffer.clear();
        sink.accept(batch);
    }
}
