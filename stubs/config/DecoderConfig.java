// Stand-in for the HTTP library's decoder settings: a charset that overrides the reply's own.
package config;

import java.nio.charset.Charset;

public final class DecoderConfig {
    /** Null lets the reply's Content-Type charset decide. */
    public Charset charset;
}
