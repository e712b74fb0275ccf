// Stand-in for firebase-encoders' ValueEncoderContext: writes one bare value.
package encoder;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext value(String value) throws IOException;

    ValueEncoderContext value(boolean value) throws IOException;
}
