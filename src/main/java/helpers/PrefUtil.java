package helpers;

import android.content.SharedPreferences;

import java.util.Objects;

/**
 * Preference tests used across the app. prefEquals answers whether the preference's string value
 * (or the given default when unset) equals the expected value.
 */
public final class PrefUtil {

    public static boolean prefEquals(SharedPreferences prefs, String key, String defaultValue, String expected) {
        return Objects.equals(prefs.getString(key, defaultValue), expected);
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
