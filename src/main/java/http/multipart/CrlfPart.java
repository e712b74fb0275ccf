/*
 * Writes a single CRLF line break into the request body sink.
 */
package http.multipart;

import stream.BodySink;
import chain.Part;
import result.PartOutput;
import web.SinkWriter;
import writer.ByteWriter;

public final class CrlfPart implements Part {
    public final RequestParams source;
    public final BodySink sink;

    public CrlfPart(RequestParams requestParams, SinkWriter sinkWriter) {
        this.source = requestParams;
        this.sink = sinkWriter;
    }

    @Override // chain.Part
    public final void write(PartOutput partOutput) {
        ByteWriter.write(this.sink, "\r\n".getBytes(), partOutput);
        this.source.getClass();
    }
}
