package security;

/**
 * Stands where the app decodes its hidden hex strings (server address, token, keys). No decoder
 * is written for them: both names hand the value back unchanged and never throw.
 */
public final class KeyConverter {

    public static String convert(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }
}
