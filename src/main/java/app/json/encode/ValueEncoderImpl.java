/*
 * Writes a single String or Boolean as a bare value through the given ValueEncoderContext. Kind 0
 * handles a String, and any other kind handles a Boolean.
 */
package app.json.encode;

import java.io.IOException;

import encoder.ValueEncoder;
import encoder.ValueEncoderContext;

public final class ValueEncoderImpl implements ValueEncoder {
    public final int kind;

    public ValueEncoderImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        switch (kind) {
            default: {
                // The Boolean is unboxed when it is passed to value(boolean), so a null Boolean
                // throws NullPointerException.
                Boolean bl = (Boolean)object;
                ((ValueEncoderContext)object2).value(bl);
                return;
            }
            case 0: {
                String string = (String)object;
                ((ValueEncoderContext)object2).value(string);
                return;
            }
        }
    }
}
