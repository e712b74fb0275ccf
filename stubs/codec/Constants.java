// Stand-in for firebase-encoders' shared constants: the map-entry field names.
package codec;

import encoder.FieldDescriptor;

public final class Constants {
    public static final FieldDescriptor mapKey = new FieldDescriptor("key");
    public static final FieldDescriptor mapValue = new FieldDescriptor("value");

    private Constants() {
    }
}
