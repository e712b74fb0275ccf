// Stand-in for the HTTP library's response body reader (AndroidAsync ByteBufferList read as a String).
package app.net.body;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class BodyReader implements ResponseBody {
    public final InputStream stream;

    public BodyReader(InputStream stream) {
        this.stream = stream;
    }

    /** Reads the whole body; a null charset reads it as UTF-8. */
    public String readString(Charset charset) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            stream.transferTo(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toString(charset != null ? charset : StandardCharsets.UTF_8);
    }

    public void release() {
        close();
    }

    @Override
    public void close() {
        try {
            stream.close();
        } catch (IOException ignored) {
            // Nothing is left to read either way.
        }
    }
}
