/*
 * A Part whose kind decides its job: kind 0 writes a FormPart's body, and kind 1 writes that
 * part's headers using the request boundary. The fields are untyped and cast per kind. For kinds 0
 * and 1, part must be a FormPart, owner a RequestParams and sink a BodySink, or the casts throw
 * ClassCastException.
 */
package http.multipart;

import helpers.PrefUtil;
import stream.BodySink;
import chain.Part;
import result.PartOutput;
import web.Headers;
import writer.ByteWriter;

public final class PartDispatcher implements Part {
    public final int kind;
    public final Object owner;
    public final Object part;
    public final Object sink;

    public PartDispatcher(Object owner, Object part, Object sink, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.part = part;
        this.sink = sink;
    }

    @Override // chain.Part
    public final void write(PartOutput partOutput) {
        int kind = this.kind;
        Object sink = this.sink;
        Object part = this.part;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                FormPart formPart = (FormPart) part;
                if (formPart.length >= 0) {
                    ((RequestParams) owner).getClass();
                }
                // The FormPart writes its own content and reports progress or failure through
                // partOutput.
                formPart.write((BodySink) sink, partOutput);
                return;
            case 1:
                // Writes the part headers, using the boundary without its leading "--"
                Headers headers = ((FormPart) part).headers;
                RequestParams requestParams = (RequestParams) owner;
                byte[] bArr = requestParams.boundaryBytes;
                String str = new String(bArr, 2, bArr.length - 2);
                // encodeValue receives the shortened boundary, and its text is written to the sink
                // in one call, converted with the platform charset.
                ByteWriter.write((BodySink) sink, headers.encodeValue(str).getBytes(), partOutput);
                return;
            default:
                PrefUtil.reset(owner);
                throw null;
        }
    }
}
