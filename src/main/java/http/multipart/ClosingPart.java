/*
 * Writes the closing boundary line of a multipart body into the sink.
 */
package http.multipart;

import stream.BodySink;
import chain.Part;
import result.PartOutput;
import web.SinkWriter;
import writer.ByteWriter;

public final class ClosingPart implements Part {
    public final RequestParams source;
    public final BodySink sink;

    public ClosingPart(RequestParams requestParams, SinkWriter sinkWriter) {
        this.source = requestParams;
        this.sink = sinkWriter;
    }

    @Override // chain.Part
    public final void write(PartOutput partOutput) {
        byte[] bArr = this.source.boundaryBytes;
        // The first two bytes of boundaryBytes are dropped and "--\r\n" is appended; an array
        // shorter than two bytes makes the String constructor throw IndexOutOfBoundsException.
        ByteWriter.write(this.sink, new String(bArr, 2, bArr.length - 2).concat("--\r\n").getBytes(), partOutput);
    }
}
