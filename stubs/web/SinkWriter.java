// Stand-in for AndroidAsync's socket DataSink: a BodySink over a blocking OutputStream (the request body).
package web;

import adapter.OutputAdapter;
import stream.BodySink;
import stream.StreamPartWriter;

import java.io.IOException;
import java.io.OutputStream;

public final class SinkWriter implements BodySink {
    public final OutputStream out;

    public SinkWriter(OutputStream out) {
        this.out = out;
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        out.write(bytes);
    }

    @Override
    public void writePart(StreamPartWriter writer) {
        // A blocking stream can always take data, so the writer copies at once and never waits to be called.
    }

    @Override
    public void flushTo(OutputAdapter closed) {
        // A failed write throws to the writer, which reports it; the stream never closes under it.
    }
}
