// Stand-in for firebase-encoders' ProtoEnum: an enum that is written as its number.
package app.json.encode;

/**
 * An enum that is written as its number rather than its name.
 */
public interface NumberedEnum {
    int getNumber();
}
