// Stand-in for AndroidAsync's MultipartFormDataBody: the form fields of a POST, written as multipart/form-data
// through the parts in src/main/java/http/multipart.
package http.multipart;

import chain.Part;
import web.SinkWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class RequestParams {
    public final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    /** CRLF, "--", then the boundary: the parts drop the CRLF before the first delimiter. */
    public final byte[] boundaryBytes = ("\r\n--" + boundary).getBytes();
    public final List<FormPart> parts = new ArrayList<>();

    public void put(String name, String value) {
        parts.add(new StringPart(name, value));
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /** Writes every part (headers, value, CRLF), then the closing delimiter; throws the first failure. */
    public void write(SinkWriter sink) throws IOException {
        List<Part> chain = new ArrayList<>();
        for (FormPart part : parts) {
            chain.add(new PartDispatcher(this, part, sink, 1));
            chain.add(new PartDispatcher(this, part, sink, 0));
            chain.add(new CrlfPart(this, sink));
        }
        chain.add(new ClosingPart(this, sink));
        Exception[] failure = new Exception[1];
        for (Part part : chain) {
            // Each part reports before write returns, since the sink blocks until its bytes are taken.
            part.write(e -> failure[0] = e);
            if (failure[0] != null) {
                throw new IOException("Request body not written", failure[0]);
            }
        }
    }
}
