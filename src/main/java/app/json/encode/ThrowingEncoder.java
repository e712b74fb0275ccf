/*
 * Acts as an ObjectEncoder whose behaviour is chosen by kind. Kind 1 writes a Map.Entry as two
 * fields through the context. Kind 0 and any other kind throw EncodingException naming the
 * object's canonical class.
 */
package app.json.encode;

import java.io.IOException;
import java.util.Map;

import codec.Constants;
import encoder.EncodingException;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;

public final class ThrowingEncoder
implements ObjectEncoder {
    public final int kind;

    public ThrowingEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        switch (this.kind) {
            default: {
                // getCanonicalName returns null for anonymous and local classes, so for those
                // types the message ends in null.
                throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
            }
            case 0: {
                throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
            }
            case 1: {
                // a map entry is written as its key and value fields
                Map.Entry entry = (Map.Entry)object;
                // The second argument is cast to ObjectEncoderContext. The key is added before the
                // value, so each part goes through that context's null handling and type dispatch.
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
                Object key = entry.getKey();
                objectEncoderContext.add(Constants.mapKey, key);
                objectEncoderContext.add(Constants.mapValue, entry.getValue());
                return;
            }
        }
    }
}
