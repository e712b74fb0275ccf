package util;

import android.content.SharedPreferences;

/**
 * Lists kept in one preference string. The separator is a regular expression, as in String.split.
 */
public final class PrefLists {

    public static String[] split(SharedPreferences prefs, String key, String defaultValue, String separator) {
        return prefs.getString(key, defaultValue).split(separator);
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
