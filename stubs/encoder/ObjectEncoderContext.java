// Stand-in for firebase-encoders' ObjectEncoderContext: adds named fields to the object being written.
package encoder;

import java.io.IOException;

/**
 * The library overloads add for each value type instead of these named adders.
 */
public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object object) throws IOException;

    ObjectEncoderContext addDouble(FieldDescriptor fieldDescriptor, double value) throws IOException;

    ObjectEncoderContext addInt(FieldDescriptor fieldDescriptor, int value) throws IOException;

    ObjectEncoderContext addLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

    ObjectEncoderContext addBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;
}
