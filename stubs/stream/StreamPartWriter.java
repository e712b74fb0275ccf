// Stand-in for AndroidAsync's stream pump (Util.pump): copies an InputStream into a BodySink, then reports done.
package stream;

import adapter.OutputAdapter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Copies all input into the sink on the caller's thread, closes it, then reports done with a null
 * error.
 */
public final class StreamPartWriter {
    public final BodySink sink;
    public final OutputAdapter done;
    public final InputStream input;

    public StreamPartWriter(BodySink sink, OutputAdapter done, InputStream input) {
        this.sink = sink;
        this.done = done;
        this.input = input;
    }

    public void copyAll() throws IOException {
        byte[] buffer = new byte[8192];
        for (int count = input.read(buffer); count != -1; count = input.read(buffer)) {
            sink.write(java.util.Arrays.copyOf(buffer, count));
        }
        input.close();
        done.fail(null);
    }
}
