/*
 * Multipart form field whose content is a string, with null treated as "". write streams the
 * value's bytes into the body sink through a StreamPartWriter.
 */
package http.multipart;

import stream.BodySink;
import stream.StreamPartWriter;
import result.PartOutput;
import adapter.OutputAdapter;

import java.io.ByteArrayInputStream;

public final class StringPart extends FormPart {
    public final String value;

    public StringPart(String name, String value) {
        // The length counts bytes in the platform charset, not characters: "abc" gives 3, a
        // character encoded as two bytes adds 2, and null gives 0.
        super(name, (value == null ? "" : value).getBytes().length);
        this.value = value == null ? "" : value;
    }

    @Override // http.multipart.FormPart
    public final void write(BodySink bodySink, PartOutput partOutput) {
        // The order matters: the writer is registered on the sink, the sink is flushed toward the
        // adapter, then all bytes are copied. Any exception goes to partOutput.fail instead of
        // being thrown.
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(this.value.getBytes());
            OutputAdapter outputAdapter = new OutputAdapter(partOutput);
            StreamPartWriter streamPartWriter = new StreamPartWriter(bodySink, outputAdapter, byteArrayInputStream);
            bodySink.writePart(streamPartWriter);
            bodySink.flushTo(outputAdapter);
            streamPartWriter.copyAll();
        } catch (Exception e) {
            partOutput.fail(e);
        }
    }
}
