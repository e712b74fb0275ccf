/*
 * Decodes a body reader into a string, releases the reader, then passes the string on through
 * deliver.
 */
package app.net.convert;

import app.net.body.BodyReader;

import app.net.base.AbstractBodyDecoder;

import config.DecoderConfig;

import java.nio.charset.Charset;

public final class ResponseStringDecoder extends AbstractBodyDecoder {
    public final String charsetName;
    public final DecoderConfig decoderConfig;

    public ResponseStringDecoder(DecoderConfig config, String name) {
        this.decoderConfig = config;
        this.charsetName = name;
    }

    @Override
    public final void parse(Object object) {
        BodyReader buffer = (BodyReader) object;
        // The configured charset takes priority, and the stored name is consulted only when the
        // config has none. Charset.forName throws for an illegal or unsupported name.
        Charset charset = this.decoderConfig.charset;
        if (charset == null && this.charsetName != null) {
            charset = Charset.forName(this.charsetName);
        }
        String value = buffer.readString(charset);
        buffer.release();
        deliver(null, value);
    }
}
