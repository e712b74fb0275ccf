// Stand-in for firebase-encoders' Encoder: writes one object into a context.
package encoder;

import java.io.IOException;

public interface Encoder {
    void encode(Object object, Object context) throws IOException;
}
