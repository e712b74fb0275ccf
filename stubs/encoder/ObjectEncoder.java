// Stand-in for firebase-encoders' ObjectEncoder: an encoder that writes an object's fields.
package encoder;

public interface ObjectEncoder extends Encoder {
}
