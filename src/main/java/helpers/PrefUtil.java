package helpers;

import android.content.SharedPreferences;

import java.util.Objects;

/**
 * Preference tests used across the app. Every boolean method answers whether the preference's
 * string value (or the given default when unset) equals the expected value; the names are the
 * ones the callers use.
 */
public final class PrefUtil {

    public static boolean prefEquals(SharedPreferences prefs, String key, String defaultValue, String expected) {
        return Objects.equals(prefs.getString(key, defaultValue), expected);
    }

    public static boolean isValue(SharedPreferences prefs, String key, String defaultValue, String expected) {
        return prefEquals(prefs, key, defaultValue, expected);
    }

    public static boolean matches(SharedPreferences prefs, String key, String defaultValue, String expected) {
        return prefEquals(prefs, key, defaultValue, expected);
    }

    public static boolean isPrefValue(SharedPreferences prefs, String key, String defaultValue, String expected) {
        return prefEquals(prefs, key, defaultValue, expected);
    }

    public static boolean isValueEqual(SharedPreferences prefs, String key, String defaultValue, String expected) {
        return prefEquals(prefs, key, defaultValue, expected);
    }

    public static boolean stringEquals(SharedPreferences prefs, String key, String defaultValue, String expected) {
        return prefEquals(prefs, key, defaultValue, expected);
    }

    public static boolean hasPref(SharedPreferences prefs, String key, String defaultValue, String expected) {
        return prefEquals(prefs, key, defaultValue, expected);
    }

    // Appends text to the builder and returns the preference's value
    public static String appendAndGetString(StringBuilder builder, String text, SharedPreferences prefs, String key, String defaultValue) {
        builder.append(text);
        return prefs.getString(key, defaultValue);
    }

    public static String concat(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    // Nothing to release; the caller throws right after
    public static void reset(Object owner) {
    }
}
