// Stand-in for AndroidAsync's DataSink: where the multipart body's bytes go.
package stream;

import adapter.OutputAdapter;

import java.io.IOException;

public interface BodySink {
    void write(byte[] bytes) throws IOException;

    /** Sets the writer that pumps into this sink when it can take data (setWriteableCallback). */
    void writePart(StreamPartWriter writer);

    /** Sets who hears that this sink closed (setClosedCallback). */
    void flushTo(OutputAdapter closed);
}
