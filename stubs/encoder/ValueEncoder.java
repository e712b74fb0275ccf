// Stand-in for firebase-encoders' ValueEncoder: an encoder that writes one bare value.
package encoder;

public interface ValueEncoder extends Encoder {
}
