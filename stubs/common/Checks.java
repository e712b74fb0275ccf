// Stand-in for kotlin Intrinsics null checks and the shrinker's string-join outline.
package common;

public final class Checks {

    private Checks() {
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void notNull(Object value) {
        checkNotNull(value);
    }

    /** Joins the second text before the first. */
    public static String concat(String first, String second) {
        return second + first;
    }
}
