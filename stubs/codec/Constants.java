// Stand-in for firebase-encoders' shared constants: the UTF-8 charset and the map-entry field names.
package codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import encoder.FieldDescriptor;

public final class Constants {
    public static final Charset charset = StandardCharsets.UTF_8;
    public static final FieldDescriptor mapKey = new FieldDescriptor("key");
    public static final FieldDescriptor mapValue = new FieldDescriptor("value");

    private Constants() {
    }
}
