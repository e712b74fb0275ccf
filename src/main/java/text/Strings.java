/*
 * Joins its arguments into one string with Java's + operator, writing ints in decimal.
 */
package text;

public final class Strings {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }
}
